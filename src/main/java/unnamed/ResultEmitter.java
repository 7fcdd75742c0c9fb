package unnamed;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * Hands the signal it receives to the task on the worker's thread, then releases the worker
 * (Rx observeOn for a single value).
 */
public final class ResultEmitter extends DeliveryTask implements Action0 {
    public final DeliveryTask task;
    public final Scheduler.Worker worker;
    public Object value;
    public Throwable error;

    public ResultEmitter(DeliveryTask task, Scheduler.Worker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public void onSuccess(Object value) {
        this.value = value;
        worker.schedule(this);
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        worker.schedule(this);
    }

    @Override
    public void call() {
        try {
            if (error != null) {
                task.onError(error);
            } else {
                task.onSuccess(value);
            }
        } finally {
            worker.unsubscribe();
        }
    }
}
