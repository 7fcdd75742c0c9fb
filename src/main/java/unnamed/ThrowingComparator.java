/*
 * Checks both arguments, then throws NullPointerException on every call, so compare never returns
 * a value.
 */
package unnamed;

import java.util.Comparator;

public final class ThrowingComparator implements Comparator {

    @Override
    public final int compare(Object t, Object t2) {
        ConstantUtils.checkNotNull(t);
        ConstantUtils.checkNotNull(t2);
        throw null;
    }
}
