/*
 * Copies an ElementSequence into a list, and the list type returned depends on the element count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class IterableHelpers extends AbstractPublisher {
    public static List toList(ElementSequence iterable) {
        List toList = new ArrayList();
        for (Iterator iterator = iterable.iterator(); iterator.hasNext();) {
            toList.add(iterator.next());
        }
        // Empty gives the shared NoElements.LIST, one element an immutable singleton list, and
        // more the ArrayList itself; a sequence of just "a" yields singletonList("a").
        switch (toList.size()) {
            case 0:
                return NoElements.LIST;
            case 1:
                List singletonList = Collections.singletonList(toList.get(0));
                Constants.checkExpressionNotNull("singletonList(element)", singletonList);
                return singletonList;
            default:
                return toList;
        }

    }
}
