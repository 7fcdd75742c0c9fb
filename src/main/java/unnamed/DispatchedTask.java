package unnamed;

/**
 * A dispatched continuation that may be claimed for reuse. While claimed, a cancellation is
 * postponed: its cause is kept for the next resumption.
 */
public class DispatchedTask {
    public boolean reusable;
    public Throwable postponedCause;

    public final synchronized boolean postponeCancellation(Throwable cause) {
        if (!reusable) {
            return false;
        }
        postponedCause = cause;
        return true;
    }
}
