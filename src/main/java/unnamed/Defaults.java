/*
 * Holds the zero-valued NO_FLAGS constant, assigned in the static initializer.
 */
package unnamed;

public abstract class Defaults {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new ThreadLocal<>();
    }

}
