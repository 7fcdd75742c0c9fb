package unnamed;

import android.app.Activity;

/**
 * A retried call: kind 3 starts a ClientStateObserver's session again once the client is ready.
 */
public final class PendingCall implements Runnable {
    public final Object target;
    public final Activity activity;
    public final int kind;
    public final boolean flag;

    public PendingCall(Object target, Activity activity, int kind, boolean flag) {
        this.target = target;
        this.activity = activity;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((ClientStateObserver) target).startWhenReady(activity);
        }
    }
}
