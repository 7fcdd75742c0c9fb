package unnamed;

import java.io.IOException;

/**
 * An IoTimeout driven by hand around each operation: schedule before it, then cancelScheduled
 * (true when the limit passed meanwhile) or exit.
 */
public class WatchdogTimeout extends IoTimeout {

    public final void schedule() {
        enter();
    }

    public final boolean cancelScheduled() {
        return exit();
    }

    /** Ends the operation; when the limit passed and throwOnTimeout is set, throws the timeout. */
    public final void exit(boolean throwOnTimeout) {
        if (exit() && throwOnTimeout) {
            throw WatchdogTimeout.<RuntimeException>sneakyThrow(newTimeoutException(null));
        }
    }

    /** An InterruptedIOException("timeout") with cause as its cause. */
    @Override
    public IOException newTimeoutException(IOException cause) {
        return super.newTimeoutException(cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
