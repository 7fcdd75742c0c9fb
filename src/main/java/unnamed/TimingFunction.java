package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;

/**
 * An easing curve from 0 to 1 that ConstraintLayout's motion code can run as its Easing.
 */
public abstract class TimingFunction extends Easing {
    // the text the curve was parsed from
    public String definition;

    public abstract double getInterpolation(double x);

    public abstract double getDerivative(double x);

    @Override
    public double get(double x) {
        return getInterpolation(x);
    }

    @Override
    public double getDiff(double x) {
        return getDerivative(x);
    }

    @Override
    public String toString() {
        return definition;
    }
}
