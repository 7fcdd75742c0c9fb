/*
 * Adds the java.util.Map views to an ArrayMapBase. The entry set, key set and values views are
 * built lazily through one ArrayMapCollections helper, created on first use and shared by all
 * three, so repeated calls return the same view objects. The copy constructor and putAll reserve
 * capacity before inserting.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class SimpleArrayMap extends ArrayMapBase implements Map {
    public ArrayMapCollections collections;

    public SimpleArrayMap(int capacity) {
        super(capacity);
    }

    public SimpleArrayMap() {
    }

    public SimpleArrayMap(ArrayMapBase map) {
        int count = map.size;
        ensureCapacity(count);
        if (this.size == 0) {
            // Empty target: copy the backing arrays directly.
            if (count > 0) {
                System.arraycopy(map.hashes, 0, this.hashes, 0, count);
                // Each entry takes two slots in this array, so 3 entries copy 6 slots.
                System.arraycopy(map.array, 0, this.array, 0, count << 1);
                this.size = count;
            }
        } else {
            for (int i = 0; i < count; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    @Override
    public Set entrySet() {
        if (this.collections == null) {
            this.collections = new ArrayMapCollections(this);
        }
        MapCollectionHelper helper = this.collections;
        if (helper.entrySet == null) {
            helper.entrySet = new EntrySetView(helper);
        }
        return (EntrySetView) helper.entrySet;
    }

    @Override
    public Set keySet() {
        if (this.collections == null) {
            this.collections = new ArrayMapCollections(this);
        }
        MapCollectionHelper helper = this.collections;
        if (helper.keySet == null) {
            helper.keySet = new KeySetView(helper);
        }
        return (KeySetView) helper.keySet;
    }

    @Override
    public void putAll(Map map) {
        // Room for both sizes added together is reserved before the loop, for example 4 + 3 = 7,
        // and then each entry goes through put.
        ensureCapacity(map.size() + this.size);
        for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
            put(next.getKey(), next.getValue());
        }
    }

    @Override
    public Collection values() {
        if (this.collections == null) {
            this.collections = new ArrayMapCollections(this);
        }
        MapCollectionHelper helper = this.collections;
        if (helper.values == null) {
            helper.values = new ValuesView(1, helper);
        }
        return (ValuesView) helper.values;
    }
}
