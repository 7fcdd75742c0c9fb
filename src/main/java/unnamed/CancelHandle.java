/*
 * Cancels at most once and releases the current listener outside the lock. While that release
 * runs, cancelInProgress makes setListener wait. A listener set after cancel is released at once.
 */
package unnamed;

public final class CancelHandle {
    public boolean canceled;
    public CancelListener listener;
    public boolean cancelInProgress;

    public final void cancel() {
        CancelListener cancelListener;
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.cancelInProgress = true;
            cancelListener = this.listener;
        }
        // Release runs unlocked, so it can call back into this handle without deadlock.
        if (cancelListener != null) {
            try {
                cancelListener.release();
            } catch (Throwable error) {
                // Waiters are woken before rethrowing, so setListener is not left blocked.
                synchronized (this) {
                    this.cancelInProgress = false;
                    notifyAll();
                }
                throw error;
            }
        }
        synchronized (this) {
            this.cancelInProgress = false;
            notifyAll();
        }
    }

    public final void setListener(CancelListener cancelListener) {
        synchronized (this) {
            // Interrupts are swallowed and the wait resumes.
            while (this.cancelInProgress) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            // Setting the same listener again does nothing, so it is never released twice.
            if (this.listener == cancelListener) {
                return;
            }
            this.listener = cancelListener;
            if (!this.canceled || cancelListener == null) {
                return;
            }
        }
        cancelListener.release();
    }
}
