package unnamed;

/**
 * The subscription a PoolAcquireTask installs in its pool; cancelled when displaced or when the
 * pool is already closed.
 */
public final class AcquireResult implements Cancellable {
    public final PoolAcquireTask task;
    public final PoolAcquireTask owner;
    public volatile boolean cancelled;

    public AcquireResult(PoolAcquireTask task, PoolAcquireTask owner) {
        this.task = task;
        this.owner = owner;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
