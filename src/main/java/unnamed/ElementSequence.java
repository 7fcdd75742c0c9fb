package unnamed;

import java.util.Iterator;

/**
 * A source of elements that can be walked once per iterator.
 */
public interface ElementSequence {
    Iterator iterator();
}
