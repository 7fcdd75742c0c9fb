/*
 * Keeps an animation's type mask, interpolator and duration as fixed values. It also holds a
 * mutable progress fraction that callers set and read back through the AnimationImpl overrides.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Before API 30 the animation is kept here.
 */
public final class LegacyAnimationImpl extends AnimationImpl {
    public final int typeMask;
    public final Interpolator interpolator;
    public final long durationMillis;
    /**
     * Starts at 0 and changes only through setFraction, with no range check.
     */
    public float fraction;

    public LegacyAnimationImpl(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    @Override
    public int getTypeMask() {
        return typeMask;
    }

    @Override
    public long getDurationMillis() {
        return durationMillis;
    }

    @Override
    public float getInterpolatedFraction() {
        // With no interpolator the raw fraction is returned. Otherwise the interpolated value is
        // returned; a LinearInterpolator, for example, leaves 0.5 as 0.5.
        return interpolator == null ? fraction : interpolator.getInterpolation(fraction);
    }

    @Override
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
