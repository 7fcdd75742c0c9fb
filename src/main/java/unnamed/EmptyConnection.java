package unnamed;

/**
 * The terminal value of a DisposableReference: always cancelled, and cancelling it does nothing.
 */
public final class EmptyConnection implements Cancellable {
    public static final EmptyConnection INSTANCE = new EmptyConnection();

    @Override
    public boolean isCancelled() {
        return true;
    }

    @Override
    public void cancel() {
    }
}
