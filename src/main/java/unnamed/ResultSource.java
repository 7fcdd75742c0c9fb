package unnamed;

import rx.Single;

/**
 * A Single that fails every subscriber with the given error.
 */
public final class ResultSource extends Single<Object> {
    public final Throwable error;

    public ResultSource(Throwable error) {
        super((Single.OnSubscribe<Object>) subscriber -> subscriber.onError(error));
        this.error = error;
    }
}
