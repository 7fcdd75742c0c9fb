package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PoolAcquireTask implements Task {
    public final ConnectionPool pool;

    public final ResultCallback2 callback;

    public PoolAcquireTask(ConnectionPool pool, ResultCallback2 callback) {
        this.pool = pool;
        this.callback = callback;
    }

    @Override
    public final void call() {
        ConnectionPool pool = this.pool;
        // acquireCount is incremented before the subscription is attempted, even if the pool is
        // already terminated.
        pool.acquireCount.incrementAndGet();

        final AcquireResult subscriber = new AcquireResult(this, this);

        AtomicReference<Cancellable> reference;
        Cancellable current;
        // EmptyConnection.INSTANCE is terminal: a new subscriber is unsubscribed at once.
        // Otherwise the CAS installs the new subscriber and unsubscribes the displaced one,
        // retrying if another thread won the race.
        while (true) {
            reference = pool.subscription.reference;
            current = reference.get();
            if (current == EmptyConnection.INSTANCE) {
                subscriber.unsubscribe();
                break;
            }
            if (reference.compareAndSet(current, subscriber)) {
                if (current != null) {
                    current.unsubscribe();
                }
                break;
            }
        }

        // The callback always receives the subscriber, even one that was already unsubscribed.
        callback.accept(subscriber);
    }
}
