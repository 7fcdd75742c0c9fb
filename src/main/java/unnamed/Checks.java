package unnamed;

import java.util.Objects;

/**
 * Argument checks.
 */
public final class Checks {
    /** Returns o, or throws NullPointerException when it is null. */
    public static Object notNull(Object o) {
        return Objects.requireNonNull(o);
    }
}
