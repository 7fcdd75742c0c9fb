/*
 * Presents a MapCollectionHelper's entries as a Set. Size and iteration go straight to the helper,
 * and contains looks up the key and compares the stored value.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The live entry set of a map. Its iterator is itself the current entry (ArrayMapIterator).
 */
public final class EntrySetView extends AbstractSet {
    public final MapCollectionHelper helper;

    public EntrySetView(MapCollectionHelper helper) {
        this.helper = helper;
    }

    @Override
    public Iterator iterator() {
        return new ArrayMapIterator(this.helper);
    }

    @Override
    public int size() {
        return this.helper.getSize();
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        int index = this.helper.indexOf(entry.getKey(), 0);
        // A match needs the key to be present (index >= 0) and the value from getEntry(index, 1)
        // to equal entry.getValue() by Objects.equals, so a null value matches a stored null.
        return index >= 0 && Objects.equals(this.helper.getEntry(index, 1), entry.getValue());
    }
}
