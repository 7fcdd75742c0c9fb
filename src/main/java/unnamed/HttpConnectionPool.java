/*
 * Keeps open connections in a deque and evicts them through cleanup, which removes at most one
 * connection per call and returns how long to wait before the next call. Each call first drops
 * allocations whose references were cleared, and it marks those connections for no new streams. It
 * then picks the longest-idle connection among those without live allocations. The shared EXECUTOR
 * runs work on daemon threads that end after 60 idle seconds. cleanup sets cleanupRunning to false
 * once it finds no connections at all.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public final class HttpConnectionPool {
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("OkHttp ConnectionPool", true));
    public boolean cleanupRunning;
    public final ArrayDeque connections;
    public final long keepAliveNanos;
    public final int maxIdleConnections;
    public final RouteDatabase routeDatabase;
    public final CallbackRunnable cleanupRunnable = new CallbackRunnable(4, this);

    public HttpConnectionPool() {
        this.connections = new ArrayDeque();
        this.routeDatabase = new RouteDatabase(18);
        this.maxIdleConnections = 5;
        this.keepAliveNanos = TimeUnit.MINUTES.toNanos(5L);
    }

    /**
     * Returns -1 when the pool is empty, or 0 after evicting one connection so the caller can run
     * again at once. Otherwise it returns the nanoseconds to wait. With the five-minute keep-alive
     * and three idle connections, the longest idle for two minutes, it returns three minutes. With
     * six idle connections the longest-idle one is evicted regardless of its time. If every
     * connection is in use, it waits a full keep-alive.
     */
    public final long cleanup(long j) {
        RealConnection realConnection;
        synchronized (this) {
            realConnection = null;
            long j2 = Long.MIN_VALUE;
            int i = 0;
            int i2 = 0;
            for (Object item : this.connections) {
                RealConnection realConnection2 = (RealConnection) item;
                if (pruneLeakedAllocations(realConnection2, j) > 0) {
                    i2++;
                } else {
                    i++;
                    // Ties keep the first connection in deque order, since only a strictly longer
                    // idle time replaces the candidate.
                    long j3 = j - realConnection2.idleAtNanos;
                    if (j3 > j2) {
                        realConnection = realConnection2;
                        j2 = j3;
                    }
                }
            }
            long j4 = this.keepAliveNanos;
            if (j2 < j4 && i <= this.maxIdleConnections) {
                if (i > 0) {
                    return j4 - j2;
                }
                if (i2 > 0) {
                    return j4;
                }
                this.cleanupRunning = false;
                return -1L;
            }
            // Reaching here needs an idle time of at least keepAliveNanos or more than
            // maxIdleConnections idle connections; both imply a candidate was chosen, so
            // realConnection is not null.
            this.connections.remove(realConnection);
        }
        // The socket is closed after leaving the synchronized block, so the close happens without
        // holding the pool's monitor.
        HostPatterns.closeQuietly(realConnection.socket);
        return 0L;
    }

    /**
     * Returns how many allocation references are still live. Each cleared reference is logged with
     * its recorded call stack and removed, and the connection stops taking new streams. The index
     * advances only past live entries, because a removal shifts the next entry into place.
     */
    public final int pruneLeakedAllocations(RealConnection realConnection, long j) {
        ArrayList arrayList = realConnection.allocations;
        int i = 0;
        while (i < arrayList.size()) {
            Reference reference = (Reference) arrayList.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                String str = "A connection to " + realConnection.route.address().url() + " was leaked. Did you forget to close a response body?";
                PlatformSupport.INSTANCE.logLeak(str, ((AllocationReference) reference).callStack);
                arrayList.remove(i);
                realConnection.noNewStreams = true;
                if (arrayList.isEmpty()) {
                    // Backdating idleAtNanos by keepAliveNanos means cleanup sees at least that much
                    // idle time and evicts this connection on the same pass.
                    realConnection.idleAtNanos = j - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return arrayList.size();
    }
}
