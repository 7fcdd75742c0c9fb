package unnamed;

import android.util.SparseArray;

/**
 * The client side of a messenger connection to a Play services component (GMS MessengerIpcClient
 * connection): the requests sent and waiting for their reply, by request id. With none left
 * waiting, the connection is idle.
 */
public final class MessengerConnection {
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public boolean idle;

    public final synchronized void checkIdle() {
        idle = pendingRequests.size() == 0;
    }
}
