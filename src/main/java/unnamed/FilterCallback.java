package unnamed;

/**
 * An answer of the content filter's dialog, applied to its controller later.
 */
public final class FilterCallback {
    public final Object controller;

    public FilterCallback(FilterController controller) {
        this.controller = controller;
    }
}
