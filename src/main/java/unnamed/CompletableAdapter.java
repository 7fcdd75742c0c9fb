package unnamed;

import rx.CompletableSubscriber;
import rx.Completable;
import rx.Single;

/** Completes when a Single gives its value, and fails with its error. */
public final class CompletableAdapter implements Completable.OnSubscribe {
    public final Single source;

    public CompletableAdapter(Single source) {
        this.source = source;
    }

    @Override
    public void call(CompletableSubscriber subscriber) {
        this.source.toCompletable().unsafeSubscribe(subscriber);
    }
}
