package unnamed;

/**
 * Shared checks and helpers.
 */
public final class CommonUtils {
    /** Throws NullPointerException when o is null. */
    public static void checkNullObject(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
    }
}
