package unnamed;

/**
 * A value made by its initializer on first use and kept; the first caller makes it while later
 * ones wait.
 */
public final class WindowComponentHolder {
    private ResultProvider initializer;
    private Object value;

    public WindowComponentHolder(ResultProvider initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.getResult();
            initializer = null;
        }
        return value;
    }

    public Object get() {
        return getValue();
    }
}
