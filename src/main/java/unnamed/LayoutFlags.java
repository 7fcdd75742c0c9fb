/*
 * Plain data: two flags and two counters, with no behavior.
 */
package unnamed;

public final class LayoutFlags {

    public boolean enabled, locked;
    public int count, size;
}
