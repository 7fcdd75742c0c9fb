/*
 * Attaches a value-animator update listener to a ViewPropertyAnimator and returns that same
 * animator, so calls on it can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;

public abstract class AnimatorCompat {
    public static ViewPropertyAnimator setAnimatorListener(ViewPropertyAnimator viewPropertyAnimator,
                                                        ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        return viewPropertyAnimator.setUpdateListener(animatorUpdateListener);
    }
}
