/*
 * Puts the move tutorial back in its start pose. It cancels the running animators, places the
 * cursor at dpToPx(60) from the left, centred vertically in the animation layout, and then sets
 * the finger at the cursor's centre.
 */
package com.fenvoro.app.tutorials;

import android.animation.AnimatorSet;

import com.fenvoro.lemonade.LemonUtilities;

public final class MoveResetRunnable implements Runnable {
    public final MouseTutorialMovePageView view;

    public MoveResetRunnable(MouseTutorialMovePageView mouseTutorialMovePageView) {
        this.view = mouseTutorialMovePageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MouseTutorialMovePageView mouseTutorialMovePageView = this.view;
        AnimatorSet animatorSet2 = mouseTutorialMovePageView.fingerAnimator;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
            // cursorAnimator is cancelled under the fingerAnimator null check, so the two must be
            // set together.
            mouseTutorialMovePageView.cursorAnimator.cancel();
        }
        mouseTutorialMovePageView.mCursorView.setX(LemonUtilities.dpToPx(60));
        mouseTutorialMovePageView.mCursorView.setY((mouseTutorialMovePageView.mAnimationLayout.getHeight() - mouseTutorialMovePageView.mCursorView.getHeight()) / 2);
        // The finger is placed after the cursor because it reads the cursor's new position. For
        // example, a 400 px layout and a 49 px cursor give a cursor y of (400 - 49) / 2 = 175, so
        // the finger's y is 175 + 24 = 199.
        mouseTutorialMovePageView.mFingerView.setX(mouseTutorialMovePageView.mCursorView.getWidth() / 2 + mouseTutorialMovePageView.mCursorView.getX());
        mouseTutorialMovePageView.mFingerView.setY((mouseTutorialMovePageView.mCursorView.getHeight() / 2) + mouseTutorialMovePageView.mCursorView.getY());
    }
}
