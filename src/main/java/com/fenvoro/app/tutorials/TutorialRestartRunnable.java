/*
 * Starts the next round of a tutorial loop after a pause, with kind choosing the page. Kind 0
 * shows the drag page's progress bar, sets the finger image and posts the page's pendingTask after
 * 100 ms. Other kinds hide the right-click page's progress bar, set the finger image and post
 * TutorialStartRunnable kind 1 after 200 ms.
 */
package com.fenvoro.app.tutorials;

public final class TutorialRestartRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TutorialRestartRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MouseTutorialDragPageView mouseTutorialDragPageView = (MouseTutorialDragPageView) this.target;
                // 0 is View.VISIBLE; the other branch uses 4, View.INVISIBLE, which hides the bar
                // but keeps its space in the layout.
                mouseTutorialDragPageView.mProgressBar.setVisibility(0);
                mouseTutorialDragPageView.mFingerView.setImageResource(2131230998);
                mouseTutorialDragPageView.mHandler.postDelayed(mouseTutorialDragPageView.pendingTask, 100L);
                return;
            default:
                // Here the target is the TutorialResetRunnable that posted this runnable, so the
                // page is read from that runnable's target field.
                MouseTutorialRightClickPageView mouseTutorialRightClickPageView = (MouseTutorialRightClickPageView) ((TutorialResetRunnable) this.target).target;
                mouseTutorialRightClickPageView.mFingerView.setImageResource(2131230997);
                mouseTutorialRightClickPageView.mProgressBar.setVisibility(4);
                mouseTutorialRightClickPageView.mHandler.postDelayed(new TutorialStartRunnable(1, mouseTutorialRightClickPageView), 200L);
                return;
        }
    }
}
