package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A worker's task: holds the thread running it (null when idle), the group that owns it, and the
 * System.nanoTime() after which the worker, once idle, may be evicted.
 */
public class ThreadRef extends AtomicReference<Thread> {
    public final CleanupGuard owner;
    public long expirationTime;

    public ThreadRef(CleanupGuard owner) {
        this.owner = owner;
    }
}
