/*
 * Cancellation handler that, when its owner job is cancelled, cancels a CancellableTask with the
 * owner's cancellation exception; invoke forwards the cause to onCancelled and returns Unit.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonDisposableHandle;

public final class JobCancelHandler extends CancelHandlerBase {

    public final CancellableTask job;

    public JobCancelHandler(CancellableTask job) {
        this.job = job;
    }

    @Override
    public final Object invoke(Object cause) {
        onCancelled((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        Job owner = getJob();
        CancellableTask job = this.job;
        // The exception comes from the owner job, not from the cause argument.
        CancellationException exception = owner.getCancellationException();
        boolean reusable = job.isReusable();
        // Cancel now unless a reusable task can postpone the cancellation
        if (!reusable || !((DispatchedTask) job.delegate).postponeCancellation(exception)) {
            job.cancel(exception);
            // After cancelling, a non-reusable task drops its parent link once: the handle is
            // disposed and replaced by NonDisposableHandle, so later calls find nothing to
            // dispose.
            if (!job.isReusable()) {
                DisposableHandle handle = job.parentHandle;
                if (handle != null) {
                    handle.dispose();
                    job.parentHandle = NonDisposableHandle.INSTANCE;
                }
            }
        }
    }
}
