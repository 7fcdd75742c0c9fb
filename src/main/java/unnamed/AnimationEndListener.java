package unnamed;

import android.view.animation.Animation;

/**
 * Removes a tap's feedback circle when its animation ends (posted, since a view may not leave
 * its parent while the parent draws).
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final TouchFeedbackView view;

    public AnimationEndListener(TouchFeedbackView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.handler.post(new HideUiRunnable(4, view));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
