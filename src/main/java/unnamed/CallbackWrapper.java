/*
 * Callback that forwards each result unchanged to a delegate.
 */
package unnamed;

import org.chromium.base.Callback;

public final class CallbackWrapper implements Callback {
    public final Callback delegate;

    public CallbackWrapper(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Runnable bind(Object rcImpl) {
        // Wraps this callback and the argument in a DownloadCompletedTask of kind 1; the Runnable
        // is returned, not run.
        return new DownloadCompletedTask(this, 1, rcImpl);
    }

    @Override
    public final void onResult(Object result) {
        delegate.onResult(result);
    }
}
