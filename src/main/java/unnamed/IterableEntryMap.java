package unnamed;

/**
 * Entries in insertion order, linked from head to tail. Lookups walk the list.
 */
public class IterableEntryMap {
    public MapEntry head;
    public MapEntry tail;
    public int size;

    public MapEntry getEntry(Object key) {
        MapEntry entry = this.head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Unlinks the entry of key and returns its value, or null when there is none. */
    public Object removeEntry(Object key) {
        MapEntry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        this.size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            this.head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            this.tail = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }
}
