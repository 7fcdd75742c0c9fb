package unnamed;

import java.util.concurrent.Callable;

/**
 * The background half of a BackgroundTask: marks it invoked, runs it and hands on its result.
 */
public final class WorkerCallable implements Callable<Object> {
    public final BackgroundTask task;

    public WorkerCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        task.taskInvoked.set(true);
        Object result = task.doInBackground();
        task.postResult(result);
        return result;
    }
}
