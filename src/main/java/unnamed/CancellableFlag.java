/*
 * Cancellation handle that uses its own AtomicBoolean value to remember a cancel request.
 * isCancelled reports the owner's shutdown flag, not this value, and cancel notifies the observer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableFlag extends AtomicBoolean implements Cancellable {
    public final ThreadRef source;
    public final CancelObserver observer;

    public CancellableFlag(ThreadRef source, CancelObserver observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public final boolean isCancelled() {
        return this.source.owner.shutdown;
    }

    @Override
    public final void cancel() {
        // compareAndSet lets only the first cancel call notify the observer; later or concurrent
        // calls see true and do nothing.
        if (this.compareAndSet(false, true)) {
            this.observer.onCancelled(this.source);
        }
    }
}
