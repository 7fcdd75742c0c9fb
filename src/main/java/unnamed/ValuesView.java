/*
 * Exposes one column of a MapCollectionHelper-backed map as a collection: size, contains and
 * iteration read through to the helper on every call, so the view follows later changes to the
 * map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A live collection over one column of a map (0 keys, 1 values); removing through it removes the
 * whole entry.
 */
public final class ValuesView extends AbstractCollection {
    public final int column;
    public final MapCollectionHelper helper;

    public ValuesView(int column, MapCollectionHelper helper) {
        this.column = column;
        this.helper = helper;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // index is the last returned position, -1 before the first next(); canRemove allows
            // exactly one remove() after each next().
            int index = -1;
            boolean canRemove;

            @Override
            public boolean hasNext() {
                return this.index + 1 < helper.getSize();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                this.canRemove = true;
                return helper.getEntry(++this.index, column);
            }

            @Override
            public void remove() {
                if (!this.canRemove) {
                    throw new IllegalStateException();
                }
                // The post-decrement removes the current slot and steps back one, so next() reads
                // the same slot again; for example, after returning index 2, index becomes 1 and
                // the next call reads index 2.
                helper.removeAt(this.index--);
                this.canRemove = false;
            }
        };
    }

    @Override
    public int size() {
        return this.helper.getSize();
    }

    @Override
    public boolean contains(Object o) {
        return this.helper.indexOf(o, this.column) >= 0;
    }
}
