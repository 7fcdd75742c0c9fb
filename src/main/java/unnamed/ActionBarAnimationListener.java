package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarAnimationListener implements ActionModeCallback {
    /**
     * Handed to ActionBarContextView.b when the animation ends unflagged.
     */
    public int visibility;
    public Object actionBar;

    public boolean animating;

    public ActionBarAnimationListener() {
        this.visibility = 0;
    }

    /**
     * Does nothing while animating is set; only onAnimationCancel clears it.
     */
    @Override
    public void onAnimationEnd() {
        if (this.animating) {
            return;
        }

        ActionBarContextView contextView = (ActionBarContextView) this.actionBar;
        contextView.l = null;
        ActionBarContextView.b(contextView, this.visibility);
    }

    @Override
    public void onAnimationStart(View view) {
        this.animating = true;
    }

    @Override
    public void onAnimationCancel() {
        ActionBarContextView.a((ActionBarContextView) actionBar);
        animating = false;
    }

    public ActionBarAnimationListener(int ignored) {
    }
}
