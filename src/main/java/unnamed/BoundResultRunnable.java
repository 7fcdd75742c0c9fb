/*
 * Captures a callback and its result when constructed; every run delivers that same result to
 * callback.onResult on whichever thread runs it.
 */
package unnamed;

import org.chromium.base.Callback;

/** Hands a result to a callback when run (kind 0). */
public final class BoundResultRunnable implements Runnable {
    public final Callback callback;
    public final int kind;
    public final Object result;

    public BoundResultRunnable(Callback callback, int kind, Object result) {
        this.callback = callback;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onResult(this.result);
    }
}
