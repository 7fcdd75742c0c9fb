/*
 * Lets code written against AnimationImpl drive the platform's own insets animation; each method
 * forwards to the wrapped object unchanged.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

/**
 * From API 30 the platform's WindowInsetsAnimation does the work.
 */
public final class Api30AnimationImpl extends AnimationImpl {
    public final WindowInsetsAnimation animation;

    public Api30AnimationImpl(WindowInsetsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public int getTypeMask() {
        return animation.getTypeMask();
    }

    @Override
    public long getDurationMillis() {
        return animation.getDurationMillis();
    }

    @Override
    public float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }

    /**
     * Sets the raw fraction; getInterpolatedFraction then reads it back through the animation's
     * interpolator.
     */
    @Override
    public void setFraction(float fraction) {
        animation.setFraction(fraction);
    }
}
