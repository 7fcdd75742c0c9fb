/*
 * Animation callback for the ActionBarContextView held in actionBar. Start calls a static helper
 * on the view and clears the cancel flag, and cancel sets that flag. End, unless cancelled, nulls
 * the view's l field and passes visibility to another static helper.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarAnimationListener implements ActionModeCallback {
    public int visibility;
    /**
     * Must hold an ActionBarContextView before onAnimationStart or onAnimationEnd runs, since both
     * cast it unchecked.
     */
    public Object actionBar;

    public boolean animating;

    public ActionBarAnimationListener() {
        this.visibility = 0;
    }

    /**
     * Does nothing while animating is set; only onAnimationCancel sets it.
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
        ActionBarContextView.a((ActionBarContextView) this.actionBar);
        // Clearing the flag here stops a cancel from an earlier run from suppressing this run's
        // end handling.
        this.animating = false;
    }

    @Override
    public void onAnimationCancel() {
        animating = true;
    }

    /**
     * The argument is not stored, and visibility keeps its default of 0, as with the no-argument
     * constructor.
     */
    public ActionBarAnimationListener(int ignored) {
    }
}
