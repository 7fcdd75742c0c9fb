package unnamed;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;

/**
 * A single-valued source of two kinds. Built on a tab, it asks the tab's shown view for a
 * snapshot under a new request id: the subscriber waits in pending, which tab.extras holds under
 * that id until the thumbnail is saved. Built on a source, it retries the source at most retries
 * times after an error that the handler lets retry; when it gives up, the value is null.
 */
public final class ListBackedOperator implements AsyncSource {
    private static final AtomicInteger sNextRequestId = new AtomicInteger(1);

    public final Tab tab;
    public final ArrayList pending;
    public final AsyncSource source;
    public final int retries;
    public final DelayedRetryHandler handler;

    public ListBackedOperator(Tab tab, ArrayList pending) {
        this.tab = tab;
        this.pending = pending;
        this.source = null;
        this.retries = 0;
        this.handler = null;
    }

    public ListBackedOperator(AsyncSource source, int retries, DelayedRetryHandler handler) {
        this.tab = null;
        this.pending = null;
        this.source = source;
        this.retries = retries;
        this.handler = handler;
    }

    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        if (this.tab != null) {
            int requestId = sNextRequestId.getAndIncrement();
            this.pending.add(subscriber);
            this.tab.extras.put(requestId, this.pending);
            this.tab.activeView.captureSnapshot(requestId);
            return;
        }
        attempt(subscriber, 0);
    }

    private void attempt(SingleSubscriber<? super Object> subscriber, int attempt) {
        subscriber.add(Single.create(this.source).subscribe(new SingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object value) {
                subscriber.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                if (!handler.shouldRetry(error) || attempt >= retries) {
                    subscriber.onSuccess(null);
                    return;
                }
                Scheduler.Worker worker = RxSchedulers.getInstance().computationScheduler.createWorker();
                subscriber.add(worker);
                worker.schedule(() -> attempt(subscriber, attempt + 1), handler.delayMs, TimeUnit.MILLISECONDS);
            }
        }));
    }
}
