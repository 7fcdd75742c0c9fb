/*
 * Future that runs a WorkerCallable and, once it finishes, hands the outcome to its BackgroundTask
 * through postResult, unless the task's taskInvoked flag is already set.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AsyncTaskFuture extends FutureTask<Object> {

    public final BackgroundTask task;

    public AsyncTaskFuture(BackgroundTask task, WorkerCallable callable) {
        super(callable);
        this.task = task;
    }

    /**
     * FutureTask calls this only after the computation has ended, so get() returns or throws at
     * once instead of waiting.
     */
    @Override
    public final void done() {
        try {
            Object result = get();
            if (!task.taskInvoked.get()) {
                task.postResult(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // The worker's own exception is unwrapped from the ExecutionException and rethrown as
            // the cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled run posts null, under the same taskInvoked check as a normal result.
            if (!task.taskInvoked.get()) {
                task.postResult(null);
            }
        } catch (Throwable t) {
            throw new RuntimeException("An error occurred while executing doInBackground()", t);
        }
    }

}
