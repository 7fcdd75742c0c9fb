package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A request sent over a messenger connection; its task completes with the reply's data or fails. */
public final class PendingRequest {
    public final int requestId;
    public final TaskCompletionSource<Bundle> resultSource = new TaskCompletionSource<>();

    public PendingRequest(int requestId) {
        this.requestId = requestId;
    }

    public final void fail(RequestException exception) {
        resultSource.setException(exception);
    }

    @Override
    public String toString() {
        return "Request { id=" + requestId + " }";
    }
}
