package unnamed;

/**
 * What a CancellingObserver delivers to: the downstream task, and the disposable cancelled once
 * the downstream has its signal.
 */
public final class ObserverState {
    public final DeliveryTask downstream;
    public final Cancellable disposable;

    public ObserverState(DeliveryTask downstream, Cancellable disposable) {
        this.downstream = downstream;
        this.disposable = disposable;
    }
}
