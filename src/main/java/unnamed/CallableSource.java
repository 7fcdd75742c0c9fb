/*
 * Implements AsyncSource by calling the callable anew for each subscriber and routing what it
 * returns. A Single is subscribed directly, an Observable goes through toSingle, and anything else
 * goes to onSuccess.
 */
package unnamed;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

/**
 * Defers to the source the callable returns at subscribe time; a plain value is emitted as is.
 */
public final class CallableSource implements AsyncSource {
    public final Callable callable;

    public CallableSource(Callable callable) {
        this.callable = callable;
    }

    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        Object result;
        try {
            result = callable.call();
        } catch (Throwable t) {
            subscriber.onError(t);
            // Returning here stops onSuccess from also running after a throwing callable's error.
            return;
        }
        if (result instanceof Single) {
            ((Single<Object>) result).subscribe(subscriber);
        } else if (result instanceof Observable) {
            ((Observable<Object>) result).toSingle().subscribe(subscriber);
        } else {
            subscriber.onSuccess(result);
        }
    }
}
