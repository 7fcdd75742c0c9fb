/*
 * Keeps a view in a parent's overlay while a transition runs. Pause takes the view out of the
 * overlay and resume puts it back. If the view has meanwhile gained a parent, resume cancels the
 * whole transition instead. At the end it clears the save_overlay_view tag on savedView, removes
 * the view from the overlay and unregisters itself from the animation spec, so the end step runs
 * only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.puffinCloudBrowser.R;

public final class OverlayTransitionListener extends TransitionCallbacks {
    public final ViewGroup overlay;
    public final Transition transition;
    public final View view;
    public final View savedView;

    public OverlayTransitionListener(Transition transition, ViewGroup viewGroup, View view, View view2) {
        this.transition = transition;
        this.overlay = viewGroup;
        this.view = view;
        this.savedView = view2;
    }

    @Override // unnamed.TransitionCallbacks
    public final void onTransitionEnd(PaneAnimationSpec paneAnimationSpec) {
        this.savedView.setTag(R.id.save_overlay_view, null);
        this.overlay.getOverlay().remove(this.view);
        paneAnimationSpec.removeListener(this);
    }

    @Override // unnamed.TransitionCallbacks
    public final void onTransitionPause() {
        this.overlay.getOverlay().remove(this.view);
    }

    @Override // unnamed.TransitionCallbacks
    public final void onTransitionResume() {
        View view = this.view;
        if (view.getParent() == null) {
            this.overlay.getOverlay().add(view);
        } else {
            this.transition.cancel();
        }
    }
}
