package unnamed;

import rx.SingleSubscriber;

/**
 * A single-valued source whose subscribe gets a DeliveryTask; as an AsyncSource it feeds any Rx
 * SingleSubscriber, unsubscribing the task with it.
 */
public interface SubscribeAction extends AsyncSource {
    void subscribe(Object target);

    @Override
    default void call(SingleSubscriber<? super Object> subscriber) {
        if (subscriber instanceof DeliveryTask) {
            subscribe(subscriber);
            return;
        }
        DeliveryTask task = new DeliveryTask() {
            @Override
            public void onSuccess(Object value) {
                subscriber.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(error);
            }
        };
        subscriber.add(task);
        subscribe(task);
    }
}
