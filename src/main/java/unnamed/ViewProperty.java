package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewSpline;

/**
 * A spline of one view property over the animation's progress (ConstraintLayout's ViewSpline):
 * points are added with setPoint, fitted with setup, and applied to a view.
 */
public abstract class ViewProperty extends ViewSpline {
    public float computeValue(float progress) {
        return get(progress);
    }

    public abstract void applyToView(View view, float progress);

    @Override
    public void setProperty(View view, float progress) {
        applyToView(view, progress);
    }
}
