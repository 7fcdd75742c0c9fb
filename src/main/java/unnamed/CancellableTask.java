package unnamed;

import kotlinx.coroutines.DisposableHandle;

/**
 * A cancellable continuation: cancelled at most once, keeping the cause. parentHandle is its
 * registration with the parent job.
 */
public class CancellableTask {
    public final Object delegate;
    public DisposableHandle parentHandle;
    public Throwable cancelCause;

    public CancellableTask(Object delegate) {
        this.delegate = delegate;
    }

    /** Whether the delegate is a dispatched task currently claimed for reuse. */
    public final boolean isReusable() {
        return delegate instanceof DispatchedTask && ((DispatchedTask) delegate).reusable;
    }

    /** True when this call cancelled the task, false when it was cancelled already. */
    public final synchronized boolean cancel(Throwable cause) {
        if (cancelCause != null) {
            return false;
        }
        cancelCause = cause;
        return true;
    }
}
