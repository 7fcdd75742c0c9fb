/*
 * Does one of two jobs on a tutorial page, chosen by kind. Kind 0 resets the drag page: it cancels
 * its three animators and places the triangle, the cursor layout and the finger in a chain, each
 * taking its position from the one placed before it. Any other kind runs one tick of the
 * right-click page's progress bar and, once progress passes 100, hands over to
 * TutorialRestartRunnable kind 1.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.TutorialPageView;

public final class TutorialResetRunnable implements Runnable {
    /**
     * Selects the branch in run; the target must be the page type that branch casts to, or run
     * throws ClassCastException.
     */
    public final int kind;
    public final TutorialPageView target;

    public TutorialResetRunnable(TutorialPageView tutorialTarget, int i) {
        this.kind = i;
        this.target = tutorialTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MouseTutorialDragPageView mouseTutorialDragPageView = (MouseTutorialDragPageView) this.target;
                ValueAnimator valueAnimator = mouseTutorialDragPageView.dragAnimator;
                // The other two animators are cancelled under the dragAnimator null check, so all
                // three must be set together.
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    mouseTutorialDragPageView.cursorAnimator.cancel();
                    mouseTutorialDragPageView.triangleAnimator.cancel();
                }
                // The triangle is placed first and centred vertically: a 400 px layout and a 30 px
                // triangle give a y of (400 - 30) / 2 = 185 by integer division.
                mouseTutorialDragPageView.mTriangleView.setX(LemonUtilities.dpToPx(80));
                mouseTutorialDragPageView.mTriangleView.setY((mouseTutorialDragPageView.mAnimationLayout.getHeight() - mouseTutorialDragPageView.mTriangleView.getHeight()) / 2);
                View view = mouseTutorialDragPageView.mCursorLayout;
                float x = mouseTutorialDragPageView.mTriangleView.getX();
                // The cursor layout is offset from the triangle's new x and y, so this step must
                // come after the triangle is placed.
                view.setX(LemonUtilities.dpToPx(34) + x);
                View view2 = mouseTutorialDragPageView.mCursorLayout;
                float y = mouseTutorialDragPageView.mTriangleView.getY();
                view2.setY(LemonUtilities.dpToPx(26) + y);
                // getX and getY include the translation set by setX and setY, unlike the layout
                // edges.
                mouseTutorialDragPageView.mFingerView.setX(mouseTutorialDragPageView.mCursorLayout.getX() + mouseTutorialDragPageView.mCursorLayout.getWidth() - LemonUtilities.dpToPx(6));
                mouseTutorialDragPageView.mFingerView.setY(mouseTutorialDragPageView.mCursorLayout.getY() + mouseTutorialDragPageView.mCursorLayout.getHeight() - LemonUtilities.dpToPx(6));
                return;
            default:
                MouseTutorialRightClickPageView mouseTutorialRightClickPageView = (MouseTutorialRightClickPageView) this.target;
                int i4 = mouseTutorialRightClickPageView.progress;
                // Starting from 0 and stepping by 2, the bar shows 0, 2 … 100, which is 51
                // updates. At 102 the bar is no longer updated and the restart is posted after 200
                // ms. This runnable is passed along so the restart can reach the page through it.
                if (i4 > 100) {
                    mouseTutorialRightClickPageView.mHandler.postDelayed(new TutorialRestartRunnable(1, this), 200L);
                    return;
                }
                mouseTutorialRightClickPageView.mProgressBar.setProgress(i4);
                // Progress is raised only after the bar shows the old value, so the bar first
                // shows 0.
                mouseTutorialRightClickPageView.progress += 2;
                mouseTutorialRightClickPageView.mHandler.post(mouseTutorialRightClickPageView.clickAnimator);
                return;
        }
    }
}
