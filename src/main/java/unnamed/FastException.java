package unnamed;

/**
 * Base of the barcode decoding failures.
 */
public abstract class FastException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
}
