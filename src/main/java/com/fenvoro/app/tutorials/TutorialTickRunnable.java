/*
 * Advances a tutorial page by one step, with kind choosing the page. Kind 0 is the drag page's
 * progress tick: while progress is at most 100 it shows the value, adds 2 and posts pendingTask at
 * once; past 100 it posts TutorialStartRunnable kind 0 after 300 ms. Kind 1 sets the move page's
 * finger image and rebuilds its animations. Other kinds set the right-click page's finger image
 * and post clickAnimator after 500 ms.
 */
package com.fenvoro.app.tutorials;

import unnamed.CallbackListener;

public final class TutorialTickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TutorialTickRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MouseTutorialDragPageView mouseTutorialDragPageView = (MouseTutorialDragPageView) this.target;
                int i = mouseTutorialDragPageView.progress;
                // Starting from 0, the bar shows 0, 2 … 100. The tick that reads 102 shows nothing
                // and passes this runnable on, so the start step can reach the page through it.
                if (i > 100) {
                    mouseTutorialDragPageView.mHandler.postDelayed(new TutorialStartRunnable(0, this), 300L);
                    return;
                }
                mouseTutorialDragPageView.mProgressBar.setProgress(i);
                mouseTutorialDragPageView.progress += 2;
                mouseTutorialDragPageView.mHandler.post(mouseTutorialDragPageView.pendingTask);
                return;
            case 1:
                // For kind 1 the target is a CallbackListener, and the page comes from that
                // listener's target field.
                CallbackListener callbackListener = (CallbackListener) this.target;
                ((MouseTutorialMovePageView) callbackListener.target).mFingerView.setImageResource(2131230998);
                MouseTutorialMovePageView.setupAnimations((MouseTutorialMovePageView) callbackListener.target);
                return;
            default:
                MouseTutorialRightClickPageView mouseTutorialRightClickPageView = (MouseTutorialRightClickPageView) this.target;
                mouseTutorialRightClickPageView.mFingerView.setImageResource(2131230998);
                mouseTutorialRightClickPageView.mHandler.postDelayed(mouseTutorialRightClickPageView.clickAnimator, 500L);
                return;
        }
    }
}
