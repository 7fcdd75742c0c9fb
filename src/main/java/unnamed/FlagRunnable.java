/*
 * Runnable that hands its stored boolean to one of two owners, chosen by kind.
 */
package unnamed;

/**
 * kind 0 passes the flag to the camera torch, and any other kind records it on the hider.
 */
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public FlagRunnable(Object owner, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((OwnerHolder) this.owner).controller.setTorch(this.flag);
                return;
            default: {
                DelayedHider hider = (DelayedHider) ((Wrapper) this.owner).hider;
                // Pending callbacks and messages are cleared (a null token removes all). true
                // re-posts the runnable after 300000 ms, five minutes, and false leaves nothing
                // scheduled. A disabled hider only records the flag.
                hider.pendingVisible = this.flag;
                if (hider.enabled) {
                    hider.handler.removeCallbacksAndMessages(null);
                    if (hider.pendingVisible) {
                        hider.handler.postDelayed(hider.runnable, 300000L);
                    }
                }

                return;
            }
        }
    }
}
