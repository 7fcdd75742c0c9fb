/*
 * Delivers one result, success or error, to the downstream held in ObserverState and then cancels
 * that state's disposable. The cancel sits in a finally block, so it runs even when the downstream
 * callback throws, and that exception still propagates afterwards.
 */
package unnamed;

public final class CancellingObserver extends DeliveryTask {
    public final ObserverState state;

    public CancellingObserver(ObserverState observerState) {
        this.state = observerState;
    }

    @Override // unnamed.DeliveryTask
    public final void onError(Throwable th) {
        ObserverState observerState = this.state;
        try {
            observerState.downstream.onError(th);
        } finally {
            observerState.disposable.cancel();
        }
    }

    @Override // unnamed.DeliveryTask
    public final void onSuccess(Object obj) {
        ObserverState observerState = this.state;
        try {
            observerState.downstream.onSuccess(obj);
        } finally {
            observerState.disposable.cancel();
        }
    }
}
