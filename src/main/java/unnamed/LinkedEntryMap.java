/*
 * Keeps a HashMap from key to MapEntry beside the inherited doubly linked entry list, so getEntry
 * is a hash lookup instead of a list walk. putEntry appends to the tail and indexes the new entry.
 * removeEntry unlinks through the superclass and then drops the index entry, so the list and the
 * index hold the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class LinkedEntryMap extends IterableEntryMap {
    public final HashMap keyIndex = new HashMap<>();

    @Override
    public final MapEntry getEntry(Object key) {
        MapEntry entry = (MapEntry) this.keyIndex.get(key);
        return entry;
    }

    @Override
    public final Object removeEntry(Object key) {
        Object removed = super.removeEntry(key);
        this.keyIndex.remove(key);
        return removed;
    }

    public final Object putEntry(Object key, Object value) {
        // If the key is already present, its stored value is returned and left unchanged.
        // Otherwise a new entry is linked at the tail, becoming head as well when the list is
        // empty, size grows by one, and null is returned.
        MapEntry existing = this.getEntry(key);
        Object result;
        if (existing != null) {
            result = existing.value;
        } else {
            HashMap index = this.keyIndex;
            MapEntry newEntry = new MapEntry(key, value);
            result = null;
            this.size++;

            MapEntry tail = this.tail;
            if (tail == null) {
                this.head = newEntry;
                this.tail = newEntry;
            } else {
                tail.next = newEntry;
                newEntry.previous = tail;
                this.tail = newEntry;
            }

            index.put(key, newEntry);
        }

        return result;
    }
}
