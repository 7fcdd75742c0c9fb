/*
 * Restarts the drag tutorial loop when a drag animation ends. It puts back the finger and cursor
 * images. If the page is still marked visible and attached, it clears the progress and schedules
 * TutorialRestartRunnable kind 0 one second later; otherwise it only clears animationStarted.
 */
package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DragAnimationListener extends AnimatorListenerAdapter {
    public final MouseTutorialDragPageView view;

    public DragAnimationListener(MouseTutorialDragPageView mouseTutorialDragPageView) {
        this.view = mouseTutorialDragPageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        MouseTutorialDragPageView mouseTutorialDragPageView = this.view;
        mouseTutorialDragPageView.mFingerView.setImageResource(2131230997);
        mouseTutorialDragPageView.mCursorView.setImageResource(2131230994);
        // A page whose mVisible is false, or that has no parent, stops here, so no further delayed
        // restart is posted for it.
        if (mouseTutorialDragPageView.mVisible && mouseTutorialDragPageView.getParent() != null) {
            mouseTutorialDragPageView.progress = 0;
            mouseTutorialDragPageView.mProgressBar.setProgress(0);
            mouseTutorialDragPageView.animationStarted = true;
            mouseTutorialDragPageView.mHandler.postDelayed(new TutorialRestartRunnable(0, mouseTutorialDragPageView), 1000L);
            return;
        }
        mouseTutorialDragPageView.animationStarted = false;
    }
}
