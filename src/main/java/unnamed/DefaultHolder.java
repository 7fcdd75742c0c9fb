/*
 * Holds one shared instance in INSTANCE; the class declares no state or behavior.
 */
package unnamed;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
