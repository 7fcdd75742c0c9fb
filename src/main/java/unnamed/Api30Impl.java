/*
 * Builds a platform WindowInsetsAnimation, a class only present from API 30, of the kind
 * Api30AnimationImpl wraps.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class Api30Impl {
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
