/*
 * Wraps an interpolator so that its output runs backwards, for example a wrapped value of 0.25
 * becomes 0.75.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public final class InvertedInterpolator implements TimeInterpolator {
    public final TimeInterpolator wrapped;

    public InvertedInterpolator(Interpolator interpolator) {
        this.wrapped = interpolator;
    }

    /**
     * A true flag returns the interpolator unchanged, and a false flag returns the inverted
     * wrapper.
     */
    public static TimeInterpolator maybeInvert(boolean yes, Interpolator interpolator) {
        return yes ? interpolator : new InvertedInterpolator(interpolator);
    }

    @Override
    public final float getInterpolation(float input) {
        return 1.0f - this.wrapped.getInterpolation(input);
    }
}
