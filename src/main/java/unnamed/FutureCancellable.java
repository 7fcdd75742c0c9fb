/*
 * Cancels a Future, interrupting the running task only when cancel is called from a thread other
 * than the one threadRef returns. When that thread cancels its own task, the future is cancelled
 * without interruption. isCancelled simply reports the future's state.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureCancellable implements Cancellable {
    public final Future future;
    public final ThreadRef threadRef;

    public FutureCancellable(ThreadRef threadRef, Future future) {
        this.threadRef = threadRef;
        this.future = future;
    }

    @Override // unnamed.Cancellable
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override // unnamed.Cancellable
    public final void cancel() {
        if (this.threadRef.get() != Thread.currentThread()) {
            this.future.cancel(true);
        } else {
            this.future.cancel(false);
        }
    }
}
