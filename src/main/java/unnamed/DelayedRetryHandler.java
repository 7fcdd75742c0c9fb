package unnamed;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/**
 * Decides what follows a failed thumbnail capture of a tab. The stale waiter is dropped from
 * pending and from the tab's open requests; a timeout is tried again only with retryOnTimeout,
 * any other error after delayMs.
 */
public final class DelayedRetryHandler {
    public final Tab tab;
    public final ArrayList pending;
    public final int delayMs;
    public final boolean retryOnTimeout;

    public DelayedRetryHandler(Tab tab, ArrayList pending, int delayMs, boolean retryOnTimeout) {
        this.tab = tab;
        this.pending = pending;
        this.delayMs = delayMs;
        this.retryOnTimeout = retryOnTimeout;
    }

    public boolean shouldRetry(Throwable error) {
        this.pending.clear();
        this.tab.extras.values().removeIf(value -> value == this.pending);
        return this.retryOnTimeout || !(error instanceof TimeoutException);
    }
}
