package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared immutable empty list.
 */
public final class NoElements {
    public static final List LIST = Collections.emptyList();
}
