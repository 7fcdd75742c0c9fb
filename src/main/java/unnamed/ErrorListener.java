package unnamed;

import rx.functions.Action1;

/**
 * A one-value consumer; as an Rx Action1 it can be handed to Single.subscribe.
 */
public interface ErrorListener extends Action1<Object> {
    void accept(Object value);

    @Override
    default void call(Object value) {
        accept(value);
    }
}
