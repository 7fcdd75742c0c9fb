package unnamed;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's fast-scroll bar: what ScrollSyncListener computes from the list's measures (which bars
 * are needed, thumb sizes and places), its state (0 hidden, 1 visible, 2 dragging, 3 hiding) and
 * the fade animator. A visible bar fades out after 1.5 seconds (MultiTaskRunnable kind 7).
 */
public final class ScrollBarState {
    public static final int HIDE_DELAY_MS = 1500;

    public RecyclerView recyclerView;
    public int recyclerViewWidth;
    public int recyclerViewHeight;
    public int scrollbarMinimumRange;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public int state;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public final MultiTaskRunnable hideRunnable = new MultiTaskRunnable(7, this);

    public final void setState(int newState) {
        state = newState;
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeCallbacks(hideRunnable);
        if (newState == 0) {
            recyclerView.invalidate();
        } else {
            animator.cancel();
            animator.setFloatValues((Float) animator.getAnimatedValue(), 1f);
            animator.start();
            if (newState == 1) {
                recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MS);
            }
        }
    }
}
