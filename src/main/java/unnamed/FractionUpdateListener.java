/*
 * Bridges a ValueAnimator to a FractionListener: on every animation update it reads the animator's
 * current animated fraction and passes it to target's onFraction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FractionListener target;

    public FractionUpdateListener(FractionListener fractionListener) {
        this.target = fractionListener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        this.target.onFraction(animatedFraction);
    }
}
