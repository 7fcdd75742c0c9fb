package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * kind 0: the two-second window for a second Back press has passed. kind 1: the search intent
 * opens the address editor.
 */
public final class DelayedActionRunnable implements Runnable {
    public final MultiTabActivity activity;
    public final int kind;

    public DelayedActionRunnable(MultiTabActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.mBackPressedOnce = false;
        } else {
            activity.showEditUrlDialog(null);
        }
    }
}
