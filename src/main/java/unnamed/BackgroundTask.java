package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work run once off the main thread (AsyncTaskFuture around a WorkerCallable), by kind. 0: opens
 * (creates or upgrades) the database target, so the first query on the main thread finds it ready.
 * 1: the controller's pivot data changed; nothing is to be done in the background for it here.
 */
public final class BackgroundTask {
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public final int kind;
    public final Object target;
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public final AsyncTaskFuture future;
    public volatile Object result;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.future = new AsyncTaskFuture(this, new WorkerCallable(this));
    }

    public final BackgroundTask execute() {
        EXECUTOR.execute(future);
        return this;
    }

    public final Object doInBackground() {
        if (kind == 0) {
            ((SQLiteOpenHelper) target).getWritableDatabase();
        }
        return null;
    }

    public final void postResult(Object value) {
        result = value;
    }
}
