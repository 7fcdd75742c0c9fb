package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current Cancellable. Releasing swaps in EmptyConnection.INSTANCE and cancels what was
 * held; isReleased() then reports true for good.
 */
public final class DisposableReference extends AtomicReference<Cancellable> {

    public final boolean isReleased() {
        return get() == EmptyConnection.INSTANCE;
    }

    public final void release() {
        Cancellable current = getAndSet(EmptyConnection.INSTANCE);
        if (current != null && current != EmptyConnection.INSTANCE) {
            current.cancel();
        }
    }
}
