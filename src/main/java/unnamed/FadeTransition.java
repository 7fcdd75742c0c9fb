package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;

/**
 * Moves and resizes views whose bounds changed; androidx ChangeBounds captures the values and
 * makes the animator.
 */
public final class FadeTransition extends PaneAnimationSpec {
    public final ChangeBounds bounds = new ChangeBounds();

    @Override
    public void captureStartValues(CapturedValues values) {
        bounds.captureStartValues(values);
    }

    @Override
    public void captureEndValues(CapturedValues values) {
        bounds.captureEndValues(values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        return bounds.createAnimator(sceneRoot, startValues, endValues);
    }
}
