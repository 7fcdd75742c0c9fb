/*
 * A Runnable that touches its holder's callback, so getClass throws NullPointerException when the
 * callback is null. The constructors differ only in mode, 1 for the one-argument form and 0
 * otherwise, and both modes run the same step.
 */
package unnamed;

public final class DeferredRelease implements Runnable {
    public final int mode;
    public final TextViewHolder owner;

    public DeferredRelease(TextViewHolder textViewHolder) {
        this.mode = 1;
        this.owner = textViewHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.owner.callback.getClass();
                return;
            default:
                this.owner.callback.getClass();
                return;
        }
    }

    public DeferredRelease(TextViewHolder textViewHolder, int i) {
        this.mode = 0;
        this.owner = textViewHolder;
    }
}
