/*
 * Walks a MapCollectionHelper's entries by position and also serves as the Map.Entry for the
 * current position. next moves the index forward and returns this same object, so an entry only
 * holds until the following call. The valid flag is set by next and cleared by remove, and every
 * entry accessor throws IllegalStateException while it is false. getEntry(i, 0) reads a key and
 * getEntry(i, 1) a value. The last index is captured at construction and lowered on each remove,
 * which keeps the walk in step after a removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator, Map.Entry {
    /**
     * True only between a next call and the following remove; a new iterator starts false.
     */
    public boolean valid;
    public int index;
    public int end;
    public final MapCollectionHelper map;

    public ArrayMapIterator(MapCollectionHelper map) {
        this.map = map;
        this.valid = false;
        // With three entries end is 2 and index starts at -1, so hasNext holds at -1, 0 and 1,
        // allowing exactly three next calls.
        this.end = map.getSize() - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this.valid) {
            boolean b = false;

            if (!(o instanceof Map.Entry)) {
                return false;
            }

            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            int i = this.index;
            MapCollectionHelper map = this.map;
            Object currentKey = map.getEntry(i, 0);

            // Keys match by identity or equals, so two null keys match; values are compared the
            // same way below.
            if (key == currentKey || key != null && key.equals(currentKey))  {
                Object val = entry.getValue();
                Object currentValue = map.getEntry(this.index, 1);
                if (val == currentValue || val != null && val.equals(currentValue))  {
                    b = true;
                }
            }

            return b;
        } else {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
         }
    }

    @Override
    public final Object getKey() {
        if (this.valid) {
            return this.map.getEntry(this.index, 0);
        } else {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
    }

    @Override
    public final Object getValue() {
        if (this.valid) {
            return this.map.getEntry(this.index, 1);
        } else {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final int hashCode() {
        if (this.valid) {
            int i = this.index;
            MapCollectionHelper map = this.map;
            Object obj = map.getEntry(i, 0);
            Object obj2 = map.getEntry(this.index, 1);
            int i2 = 0;
            int hashCode = obj == null ? 0 : obj.hashCode();
            if (obj2 != null) {
                i2 = obj2.hashCode();
            }
            // Key hash XOR value hash, as Map.Entry requires, with null counting as 0.
            return hashCode ^ i2;
        } else {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.index++;
            this.valid = true;
            return this;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        if (this.valid) {
            this.map.removeAt(this.index);
            // Stepping back makes the next call land on the element that shifted into the removed
            // slot, and end drops because one fewer entry remains; clearing valid blocks a second
            // remove in a row.
            this.index--;
            this.end--;
            this.valid = false;
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final Object setValue(Object v) {
        if (this.valid) {
            return this.map.setValueAt(this.index, v);
        } else {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
