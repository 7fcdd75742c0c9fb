/*
 * Runs a Callable on subscribe and reports its value or its failure to the DeliveryTask given as
 * target.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableAction implements SubscribeAction {
    public final Callable callable;

    public CallableAction(Callable callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribe(Object target) {
        DeliveryTask deliveryTask = (DeliveryTask) target;
        Object result;
        try {
            result = this.callable.call();
        } catch (Throwable th) {
            // onSuccess sits outside the try, so an exception it throws does not reach onError.
            DrawableUtils.throwIfFatal(th);
            deliveryTask.onError(th);
            return;
        }
        deliveryTask.onSuccess(result);
    }
}
