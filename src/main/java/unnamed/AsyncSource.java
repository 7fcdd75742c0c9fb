package unnamed;

import rx.Single;

/**
 * The subscribe action of an AsyncResult (an Rx Single.OnSubscribe).
 */
public interface AsyncSource extends Single.OnSubscribe<Object> {
}
