/*
 * Callers add entries with put, which keeps the hash array sorted by shifting later entries, and
 * reach entries by position through keyAt, valueAt, setValueAt and removeAt. Positions hold only
 * until the next put or remove, since both shift entries. Storage grows by half its size when
 * full, to at least 4, and never shrinks. A null key hashes to 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Map storage in two arrays: the key hashes sorted ascending, and the keys and values interleaved
 * (key of entry i at 2i, its value at 2i + 1). A lookup binary-searches the hash, then scans the
 * run of entries that share it.
 */
public class ArrayMapBase {
    /**
     * Only the first size slots count; later slots are spare capacity, and every search and loop
     * stops at size.
     */
    public int[] hashes;
    public Object[] array;
    public int size;

    public ArrayMapBase() {
        this(0);
    }

    public ArrayMapBase(int capacity) {
        this.hashes = new int[capacity];
        this.array = new Object[capacity << 1];
    }

    /** The index of key, or the complement of the index where it would be inserted. */
    public int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        // With no matching hash, binarySearch already returns the complement of the insertion
        // point, which is what callers expect.
        int i = Arrays.binarySearch(this.hashes, 0, this.size, hash);
        if (i < 0) {
            return i;
        }
        // binarySearch may land anywhere in a run of equal hashes, so this backs up to the run's
        // first entry before scanning it.
        while (i > 0 && this.hashes[i - 1] == hash) {
            i--;
        }
        for (; i < this.size && this.hashes[i] == hash; i++) {
            if (Objects.equals(key, this.array[i << 1])) {
                return i;
            }
        }
        // The key is absent but shares its hash with others: the complement points just past the
        // run, so put inserts there and the hashes stay sorted. With hashes [3, 5, 5, 9] and a new
        // key hashing to 5, the scan covers entries 1 and 2, and the result is ~3.
        return ~i;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(value, this.array[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (this.hashes.length < minimumCapacity) {
            this.hashes = Arrays.copyOf(this.hashes, minimumCapacity);
            this.array = Arrays.copyOf(this.array, minimumCapacity << 1);
        }
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        if (this.size == this.hashes.length) {
            // Sizes 0 to 3 grow to 4, then 4 grows to 6 and 6 grows to 9.
            ensureCapacity(this.size < 4 ? 4 : this.size + (this.size >> 1));
        }
        // Opens a gap at index by shifting later entries right; the object array moves twice as
        // far, since each entry takes two slots.
        System.arraycopy(this.hashes, index, this.hashes, index + 1, this.size - index);
        System.arraycopy(this.array, index << 1, this.array, (index + 1) << 1, (this.size - index) << 1);
        this.hashes[index] = key == null ? 0 : key.hashCode();
        this.array[index << 1] = key;
        this.array[(index << 1) + 1] = value;
        this.size++;
        return null;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? this.array[(index << 1) + 1] : null;
    }

    public Object keyAt(int index) {
        return this.array[index << 1];
    }

    public Object valueAt(int index) {
        return this.array[(index << 1) + 1];
    }

    public Object setValueAt(int index, Object value) {
        Object old = this.array[(index << 1) + 1];
        this.array[(index << 1) + 1] = value;
        return old;
    }

    /**
     * index must lie below size; no check is made here.
     */
    public Object removeAt(int index) {
        Object old = valueAt(index);
        this.size--;
        System.arraycopy(this.hashes, index + 1, this.hashes, index, this.size - index);
        System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (this.size - index) << 1);
        // Nulls the vacated last pair so the arrays keep no references to removed objects; the
        // stale hash past size is never read.
        this.array[this.size << 1] = null;
        this.array[(this.size << 1) + 1] = null;
        return old;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public void clear() {
        // Stale hashes are left in place, since searches look only below size.
        Arrays.fill(this.array, 0, this.size << 1, null);
        this.size = 0;
    }

    /** Equal to any Map with the same mappings, as the Map contract asks. */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map) || ((Map) o).size() != this.size) {
            return false;
        }
        Map other = (Map) o;
        for (int i = 0; i < this.size; i++) {
            Object value = valueAt(i);
            // get also returns null for an absent key, so a null value matches only if the other
            // map really holds the key.
            if (!Objects.equals(value, other.get(keyAt(i))) || value == null && !other.containsKey(keyAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < this.size; i++) {
            // Sums key hash XOR value hash over the entries, the Map contract's formula, so an
            // equal Map of another class gets the same hash.
            h += this.hashes[i] ^ Objects.hashCode(valueAt(i));
        }
        return h;
    }
}
