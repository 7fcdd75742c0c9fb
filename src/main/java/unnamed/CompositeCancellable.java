/*
 * Groups cancellables so they can be cancelled together, once. The volatile disposed flag is
 * checked before taking the lock and again inside it, so callers skip the monitor after disposal
 * while only one caller performs the cancellation. The list is created lazily, so the no-argument
 * constructor leaves it null until add2 stores something.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

import rx.exceptions.Exceptions;

public final class CompositeCancellable implements Cancellable {
    public LinkedList cancellables;
    public volatile boolean disposed;

    public CompositeCancellable() {
    }

    public CompositeCancellable(Cancellable cancellable) {
        this.cancellables = new LinkedList();
        this.cancellables.add(cancellable);
    }

    @Override // unnamed.Cancellable
    public final boolean isCancelled() {
        return this.disposed;
    }

    /**
     * Already-cancelled items are not stored. An item added after disposal is cancelled at once
     * instead, so nothing added late escapes cancellation.
     */
    public final void add2(Cancellable cancellable) {
        if (cancellable.isCancelled()) {
            return;
        }
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.cancellables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.cancellables = linkedList;
                    }
                    linkedList.add(cancellable);
                    return;
                }
            }
        }
        cancellable.cancel();
    }

    @Override // unnamed.Cancellable
    public final void cancel() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        // The list is detached under the lock and cancelled outside it, so item callbacks never
        // run while this monitor is held, and a concurrent add2 either lands in the list or sees
        // disposed set.
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.cancellables;
            this.cancellables = null;
        }
        if (linkedList == null) {
            return;
        }
        ArrayList arrayList = null;
        // A throwing item does not stop the loop; each failure is collected, and the collected
        // failures are rethrown by Exceptions.throwIfAny after all items have been tried.
        for (Object item : linkedList) {
            try {
                ((Cancellable) item).cancel();
            } catch (Throwable th) {
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(th);
            }
        }
        Exceptions.throwIfAny(arrayList);
    }
}
