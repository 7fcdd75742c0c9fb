/*
 * Presents a map's keys as a Set by delegating to a MapCollectionHelper with column 0. Size,
 * membership and removal therefore act directly on the backing map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The live key set of a map; removing a key removes its entry.
 */
public final class KeySetView extends AbstractSet {
    public final MapCollectionHelper helper;

    public KeySetView(MapCollectionHelper helper) {
        this.helper = helper;
    }

    @Override
    public Iterator iterator() {
        // Reuses ValuesView with column 0, so iteration walks keys rather than values.
        return new ValuesView(0, this.helper).iterator();
    }

    @Override
    public int size() {
        return this.helper.getSize();
    }

    @Override
    public boolean contains(Object o) {
        return this.helper.indexOf(o, 0) >= 0;
    }

    @Override
    public boolean remove(Object o) {
        // Only the first matching index is removed. An absent key leaves the map unchanged and
        // returns false.
        int index = this.helper.indexOf(o, 0);
        if (index < 0) {
            return false;
        }
        this.helper.removeAt(index);
        return true;
    }
}
