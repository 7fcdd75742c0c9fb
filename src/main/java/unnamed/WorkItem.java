/*
 * Holds a transport context's three parts as plain fields and answers the TransportContext getters
 * straight from them.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * A transport context read back from the event store: backend, priority and extras.
 */
public final class WorkItem extends TransportContext {
    public final String backendName;
    public final Priority priority;
    /**
     * The array is stored and returned by the same reference it was given, so later changes to it
     * show through getExtras.
     */
    public final byte[] extras;

    public WorkItem(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return this.backendName;
    }

    @Override
    public byte[] getExtras() {
        return this.extras;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }
}
