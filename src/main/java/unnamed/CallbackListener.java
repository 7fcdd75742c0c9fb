package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.TutorialTickRunnable;

/**
 * Animation-end listener; kind picks what runs. Kind 2: the move tutorial's finger has reached
 * the cursor, so the move loop starts on the page's handler.
 */
public final class CallbackListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public CallbackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 2:
                ((MouseTutorialMovePageView) target).mHandler.post(new TutorialTickRunnable(1, this));
                return;
            default:
                return;
        }
    }
}
