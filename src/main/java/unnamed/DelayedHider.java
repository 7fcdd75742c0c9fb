package unnamed;

import android.os.Handler;

/**
 * Inactivity timer state: while enabled and pendingVisible (on battery), runnable is posted after
 * a delay; FlagRunnable updates it when the power state changes.
 */
public final class DelayedHider {
    public final Handler handler;
    public final Runnable runnable;
    public boolean enabled;
    public boolean pendingVisible;

    public DelayedHider(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }
}
