package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * Kind 4: when one round of the move tutorial ends, the next round is set up on the page's
 * handler (MultiTaskRunnable 9 skips it once the page is hidden or detached).
 */
public final class TutorialAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public TutorialAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (kind == 4) {
            MouseTutorialMovePageView page = (MouseTutorialMovePageView) target;
            page.mHandler.post(new MultiTaskRunnable(9, new TutorialPageRef(page)));
        }
    }
}
