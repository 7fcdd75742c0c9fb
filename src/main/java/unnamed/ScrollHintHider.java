package unnamed;

import android.view.View;

/**
 * Hides the scroll hint arrow that a fast fling on a page shows.
 */
public final class ScrollHintHider implements Runnable {
    public final View hintView;

    public ScrollHintHider(View hintView) {
        this.hintView = hintView;
    }

    @Override
    public final void run() {
        hintView.setVisibility(View.GONE);
    }
}
