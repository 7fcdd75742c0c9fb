package unnamed;

import android.animation.Animator;
import android.view.animation.Animation;

/** A fragment's loaded animation: a view Animation or an Animator, one of them set. */
public final class CachedProvider {
    public final Animation animation;
    public final Animator animator;

    public CachedProvider(Animation animation, Animator animator) {
        this.animation = animation;
        this.animator = animator;
    }
}
