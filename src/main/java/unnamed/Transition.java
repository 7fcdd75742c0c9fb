package unnamed;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A transition of views that appear or disappear (androidx Visibility). cancel() cancels its run: the
 * running animators stop where they are, and the run ends.
 */
public abstract class Transition extends PaneAnimationSpec {
    public final void cancel() {
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
    }
}
