/*
 * Puts the fraction first for Material's integer lerp, so lerp(0.5f, 0, 10) gives 5.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;

public final class AnimationMath {
    public static int lerp(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }
}
