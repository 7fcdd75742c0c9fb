/*
 * Pairs a Callback with a fixed result so the pair can be posted as a Runnable; each run passes
 * that same result to onResult.
 */
package unnamed;

import org.chromium.base.Callback;

/**
 * Delivers a result to a callback when run (Callback.bind).
 */
public final class BoundCallback implements Runnable {
    public final Callback callback;
    public final int kind;
    public final Object result;

    public BoundCallback(Callback callback, int kind, Object result) {
        this.callback = callback;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.onResult(result);
    }
}
