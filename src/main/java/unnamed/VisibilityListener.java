package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * When the system bars come back while the page is full screen, they hide again two seconds later.
 */
public final class VisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MultiTabActivity activity;

    public VisibilityListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && activity.mMainView.inFullscreen) {
            activity.mHandler.removeCallbacks(activity.mHideSystemUiRunnable);
            activity.mHandler.postDelayed(activity.mHideSystemUiRunnable, 2000L);
        }
    }
}
