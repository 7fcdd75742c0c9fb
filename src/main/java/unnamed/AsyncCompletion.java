package unnamed;

import rx.Completable;
import rx.Subscription;

/**
 * Work that completes once (an Rx Completable): execute runs an action when it has completed,
 * notifyChanged only starts it.
 */
public final class AsyncCompletion {
    public final Completable completable;

    private AsyncCompletion(Completable completable) {
        this.completable = completable;
    }

    public static AsyncCompletion wrap(Completable.OnSubscribe onSubscribe) {
        return new AsyncCompletion(Completable.create(onSubscribe));
    }

    /** Already complete: an action given to execute runs at once. */
    public static AsyncCompletion empty() {
        return new AsyncCompletion(Completable.complete());
    }

    public Subscription execute(Runnable action) {
        return this.completable.subscribe(action::run);
    }

    public Subscription notifyChanged() {
        return this.completable.subscribe();
    }
}
