/*
 * Registers a new acquire attempt on the pool and hands its AcquireResult to the callback. A
 * compare-and-set loop swaps the result into the pool's subscription reference and cancels the
 * entry it displaces. If the reference holds EmptyConnection.INSTANCE, the new result is cancelled
 * instead and the reference is left as it is. The callback receives the result in both cases.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action0;

public final class PoolAcquireTask implements Action0 {
    public final ConnectionPool pool;

    public final TaskConsumer callback;

    public PoolAcquireTask(ConnectionPool pool, TaskConsumer callback) {
        this.pool = pool;
        this.callback = callback;
    }

    @Override
    public final void call() {
        ConnectionPool pool = this.pool;
        pool.acquireCount.incrementAndGet();

        final AcquireResult subscriber = new AcquireResult(this, this);

        AtomicReference<Cancellable> reference;
        Cancellable current;
        // The loop rereads the reference after every failed compareAndSet, so a concurrent swap
        // causes a retry rather than a lost update.
        while (true) {
            reference = pool.subscription.reference;
            current = reference.get();
            if (current == EmptyConnection.INSTANCE) {
                subscriber.cancel();
                break;
            }
            // Only the thread whose compareAndSet succeeds cancels the previous value, so each
            // displaced entry is cancelled once.
            if (reference.compareAndSet(current, subscriber)) {
                if (current != null) {
                    current.cancel();
                }
                break;
            }
        }

        callback.accept(subscriber);
    }
}
