/*
 * Collects at most one value from a subscriber stream and hands it to a DeliveryTask. The first
 * onNext stores the value, and a second value moves to state 2 with an IndexOutOfBoundsException.
 * onStart is where delivery happens: the held value, or a NoSuchElementException when none
 * arrived.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ValueSingleObserver extends SubscriberBase {

    public final DeliveryTask downstream;

    /** 0: no value yet, 1: one value held, 2: done. */
    public int state;

    public Object value;

    public ValueSingleObserver(DeliveryTask downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onStart() {
        int i = this.state;
        DeliveryTask deliveryTask = this.downstream;
        // In state 2 nothing is delivered, so once finished this call has no effect.
        if (i != 0) {
            if (i == 1) {
                this.state = 2;
                Object obj = this.value;
                this.value = null;
                deliveryTask.onSuccess(obj);
            }
        } else {
            deliveryTask.onError(new NoSuchElementException());
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Errors that arrive after completion go to FeatureFlags.onError, not downstream.
        if (this.state == 2) {
            FeatureFlags.onError(th);
            return;
        }
        this.value = null;
        this.downstream.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        int i = this.state;
        if (i == 0) {
            this.state = 1;
            this.value = obj;
        } else if (i == 1) {
            this.state = 2;
            this.downstream.onError(new IndexOutOfBoundsException("The upstream produced more than one value"));
        }
    }
}
