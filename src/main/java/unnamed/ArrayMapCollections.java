/*
 * Backs MapCollectionHelper's views with a SimpleArrayMap's storage, addressing entries by
 * position. Column 0 means keys and 1 means values, which matches the interleaved array, so
 * getEntry reads slot 2 × index + column.
 */
package unnamed;

/**
 * The views of a SimpleArrayMap, reading and writing its arrays by index.
 */
public final class ArrayMapCollections extends MapCollectionHelper {
    public final SimpleArrayMap map;

    public ArrayMapCollections(SimpleArrayMap map) {
        this.map = map;
    }

    @Override
    public int getSize() {
        return this.map.size;
    }

    @Override
    public Object getEntry(int index, int column) {
        return this.map.array[(index << 1) + column];
    }

    @Override
    public int indexOf(Object o, int column) {
        // Keys are found by the hash search; values need a linear scan.
        return column == 0 ? this.map.indexOfKey(o) : this.map.indexOfValue(o);
    }

    @Override
    public Object setValueAt(int index, Object value) {
        return this.map.setValueAt(index, value);
    }

    @Override
    public void removeAt(int index) {
        this.map.removeAt(index);
    }
}
