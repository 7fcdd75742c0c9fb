package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

/**
 * A snapshot of the client health metrics (the library's ClientMetrics message).
 */
public final class EventMetrics {
    /** How many snapshots have been taken. */
    public static int sCount;
    public final ClientMetrics metrics;

    public EventMetrics(ClientMetrics metrics) {
        this.metrics = metrics;
        sCount++;
    }
}
