package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared connection: counts the subscribers that acquired it and holds the current one.
 */
public final class ConnectionPool {
    public final AtomicInteger acquireCount = new AtomicInteger();
    public final TaskHolder subscription = new TaskHolder();
}
