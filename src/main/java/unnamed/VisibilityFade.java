package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.transition.Fade;

/**
 * Fades views in (mode 1) or out (mode 2) as they appear or disappear; androidx Fade captures the
 * values and makes the animator.
 */
public final class VisibilityFade extends Transition {
    public final Fade fade;

    public VisibilityFade(int mode) {
        this.fade = new Fade(mode);
    }

    @Override
    public void captureStartValues(CapturedValues values) {
        fade.captureStartValues(values);
    }

    @Override
    public void captureEndValues(CapturedValues values) {
        fade.captureEndValues(values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        return fade.createAnimator(sceneRoot, startValues, endValues);
    }
}
