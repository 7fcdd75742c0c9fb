/*
 * Picks an animation backend by platform level. From API 30 it wraps an animation built by
 * Api30Impl, and below that it builds a LegacyAnimationImpl; both get the same three arguments.
 */
package unnamed;

import android.os.Build;
import android.view.animation.DecelerateInterpolator;

public final class CompatAnimator {
    public AnimationImpl impl;

    public CompatAnimator(int i, DecelerateInterpolator interpolator, long j) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30AnimationImpl(Api30Impl.createAnimation(i, interpolator, j));
        } else {
            this.impl = new LegacyAnimationImpl(i, interpolator, j);
        }
    }
}
