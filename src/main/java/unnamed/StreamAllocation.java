package unnamed;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;

import okhttp3.Route;

/**
 * One call's use of a pooled connection to its route: finds or opens the connection, holds the
 * exchange (codec) running on it, and hands the connection back when the exchange ends.
 */
public final class StreamAllocation {
    public final HttpConnectionPool pool;
    public final Route route;
    public final Object callStack;
    /** The pool: every allocation and the pool's cleanup lock on it. */
    public final Object lock;
    public RealConnection connection;
    public Http1Codec codec;

    public StreamAllocation(HttpConnectionPool pool, Route route, Object callStack) {
        this.pool = pool;
        this.route = route;
        this.callStack = callStack;
        this.lock = pool;
    }

    public final RealConnection connection() {
        synchronized (lock) {
            return connection;
        }
    }

    /**
     * This allocation's connection while it is healthy, else an idle pooled one to the route, else
     * a new one, which joins the pool. A failed connect is tried once more when
     * retryOnConnectionFailure is set.
     */
    public final RealConnection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout,
            boolean retryOnConnectionFailure, boolean doExtensiveHealthChecks) throws IOException {
        Socket toClose;
        RealConnection found = null;
        synchronized (lock) {
            if (connection != null && !connection.noNewStreams && connection.isHealthy()) {
                return connection;
            }
            toClose = releaseConnection();
            for (Object item : pool.connections) {
                RealConnection pooled = (RealConnection) item;
                if (pooled.route.equals(route) && pooled.allocations.isEmpty() && !pooled.noNewStreams
                        && pooled.isHealthy()) {
                    acquire(pooled);
                    found = pooled;
                    break;
                }
            }
        }
        HostPatterns.closeQuietly(toClose);
        if (found != null) {
            return found;
        }
        RealConnection created = new RealConnection(route);
        try {
            created.connect(connectTimeout);
        } catch (IOException e) {
            if (!retryOnConnectionFailure) {
                throw e;
            }
            created.connect(connectTimeout);
        }
        synchronized (lock) {
            acquire(created);
            if (!pool.cleanupRunning) {
                pool.cleanupRunning = true;
                HttpConnectionPool.EXECUTOR.execute(pool.cleanupRunnable);
            }
            pool.connections.add(created);
        }
        return created;
    }

    private void acquire(RealConnection connection) {
        this.connection = connection;
        connection.allocations.add(new AllocationReference(this, callStack));
    }

    /** Drops this allocation from its current connection; returns its socket to close if now unused. Holds lock. */
    private Socket releaseConnection() {
        RealConnection released = connection;
        if (released == null) {
            return null;
        }
        connection = null;
        for (int i = 0; i < released.allocations.size(); i++) {
            if (((Reference) released.allocations.get(i)).get() == this) {
                released.allocations.remove(i);
                break;
            }
        }
        if (!released.allocations.isEmpty()) {
            return null;
        }
        released.idleAtNanos = System.nanoTime();
        released.noNewStreams = true;
        pool.connections.remove(released);
        return released.socket;
    }

    /**
     * Ends the exchange codec and lets the connection go. With noNewStreams the connection takes no
     * more exchanges; an idle connection that takes none is closed at once.
     */
    public final void streamFinished(boolean noNewStreams, Http1Codec codec, IOException e) {
        Socket toClose = null;
        synchronized (lock) {
            if (codec == null || codec != this.codec) {
                throw new IllegalStateException("expected " + this.codec + " but was " + codec);
            }
            this.codec = null;
            RealConnection released = connection;
            connection = null;
            if (noNewStreams) {
                released.noNewStreams = true;
            }
            for (int i = 0; i < released.allocations.size(); i++) {
                if (((Reference) released.allocations.get(i)).get() == this) {
                    released.allocations.remove(i);
                    break;
                }
            }
            if (released.allocations.isEmpty()) {
                released.idleAtNanos = System.nanoTime();
                if (released.noNewStreams) {
                    pool.connections.remove(released);
                    toClose = released.socket;
                } else {
                    // Wakes the cleanup, which now counts the connection as idle.
                    lock.notifyAll();
                }
            }
        }
        HostPatterns.closeQuietly(toClose);
    }
}
