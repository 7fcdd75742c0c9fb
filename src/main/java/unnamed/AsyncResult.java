package unnamed;

import rx.Single;

/**
 * An Rx Single built on an AsyncSource, which stays reachable as source.
 */
public class AsyncResult extends Single<Object> {
    public final AsyncSource source;

    public AsyncResult(AsyncSource source) {
        super(source);
        this.source = source;
    }
}
