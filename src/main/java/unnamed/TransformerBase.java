package unnamed;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.motion.utils.ViewTimeCycle;

/**
 * A time cycle of one view property (ConstraintLayout's ViewTimeCycle): a wave around the spline
 * value that goes on while animating is true. The ViewState keeps each view's wave phase.
 */
public abstract class TransformerBase extends ViewTimeCycle {
    public boolean animating;

    public float computeValue(float progress, long time, ViewState state, View view) {
        float value = get(progress, time, view, state);
        animating = mContinue;
        return value;
    }

    public abstract boolean applyTransform(float progress, long time, ViewState state, View view);

    @Override
    public boolean setProperty(View view, float progress, long time, KeyCache cache) {
        return applyTransform(progress, time, (ViewState) cache, view);
    }
}
