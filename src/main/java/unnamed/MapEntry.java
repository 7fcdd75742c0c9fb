package unnamed;

/**
 * One entry of an IterableEntryMap, linked to its neighbours.
 */
public final class MapEntry {
    public final Object key;
    public Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
