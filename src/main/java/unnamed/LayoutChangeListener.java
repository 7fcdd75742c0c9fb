package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * kind 0: the window's global view changed size, which tells whether the on-screen keyboard is up.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MultiTabActivity activity;
    public final int kind;

    public LayoutChangeListener(MultiTabActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 0 && bottom - top != oldBottom - oldTop) {
            activity.mImeState.update(activity, bottom - top);
        }
    }
}
