package unnamed;

import java.util.ArrayList;

/**
 * A list of weak references to listeners.
 */
public final class WeakList extends ArrayList {
    public WeakList(int initialCapacity) {
        super(initialCapacity);
    }
}
