package unnamed;

import rx.SingleSubscriber;

/**
 * The receiving end of a single-valued source: an Rx SingleSubscriber, which takes one onSuccess
 * or onError and owns the subscriptions added to it.
 */
public abstract class DeliveryTask extends SingleSubscriber {
}
