/*
 * Drives an AnimatedDrawable from a ValueAnimator. On each frame it reads the animator's float
 * value and updates the shared AnimationState with it. It then applies that progress to the
 * drawable and invalidates the drawable so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final AnimationState state;

    public DrawableAnimatorListener(AnimatedDrawable drawable, AnimationState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatedDrawable animatedDrawable = this.drawable;
        AnimationState animationState = this.state;
        // The state is updated first, so applyProgress sees this frame's values.
        AnimatedDrawable.updateState(floatValue, animationState);
        animatedDrawable.applyProgress(floatValue, animationState, false);
        animatedDrawable.invalidateSelf();
    }
}
