package unnamed;

/**
 * Gives the entry, key and value views of an index-addressed map: column 0 of an entry is its
 * key, column 1 its value. The views are made on first use and kept in the fields.
 */
public abstract class MapCollectionHelper {
    public EntrySetView entrySet;
    public KeySetView keySet;
    public ValuesView values;

    public abstract int getSize();

    public abstract Object getEntry(int index, int column);

    /** The index of the first entry whose column holds o, or a negative number. */
    public abstract int indexOf(Object o, int column);

    public abstract Object setValueAt(int index, Object value);

    public abstract void removeAt(int index);
}
