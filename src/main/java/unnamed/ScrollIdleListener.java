/*
 * Calls onScrollIdle once each time the list has actually moved and then comes to rest.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollListener {
    public boolean mDragging;
    public final IdleCallback mListener;

    public ScrollIdleListener(IdleCallback callback) {
        this.mListener = callback;
        this.mDragging = false;
    }

    @Override
    public final void onScrollStateChanged(int i, RecyclerView recyclerView) {
        if (i == 0 && this.mDragging) {
            this.mDragging = false;
            this.mListener.onScrollIdle();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Zero deltas do not count as movement. For example, dy 5 followed by state 0 fires once,
        // and a second state 0 with no movement in between does not fire.
        if (i == 0 && i2 == 0) {
            return;
        }
        this.mDragging = true;
    }
}
