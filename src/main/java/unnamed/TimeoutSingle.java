package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.SingleSubscriber;
import rx.internal.operators.SingleTimeout;

/**
 * Switches to other when source gives no result within the timeout (Rx SingleTimeout).
 */
public final class TimeoutSingle implements AsyncSource {
    public final SingleTimeout<Object> timeout;

    public TimeoutSingle(AsyncSource source, long time, TimeUnit unit, Scheduler scheduler, AsyncSource other) {
        this.timeout = new SingleTimeout<>(source, time, unit, scheduler, other);
    }

    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        timeout.call(subscriber);
    }
}
