/*
 * Begins the animated part of a tutorial round, with kind choosing the page. TutorialTickRunnable
 * posts kind 0 once drag progress passes 100. Kind 0 hides the bar, computes one drag distance and
 * builds animators for the cursor layout, the triangle and the finger, listening only on the
 * finger's animator. Other kinds show the right-click menu and post a CallbackRunnable of kind 9
 * three seconds later.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.CallbackRunnable;

public final class TutorialStartRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TutorialStartRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target is the TutorialTickRunnable that posted this runnable, and the page
                // is taken from that runnable's own target.
                MouseTutorialDragPageView mouseTutorialDragPageView = (MouseTutorialDragPageView) ((TutorialTickRunnable) this.target).target;
                mouseTutorialDragPageView.mCursorView.setImageResource(2131230995);
                mouseTutorialDragPageView.mProgressBar.setVisibility(4);
                // The distance is the page width minus the finger's width, the finger's x and
                // dpToPx(20); for example, 1080 - 100 - 300 - 40 = 640 when dpToPx(20) gives 40.
                float dimensionPixelSize = mouseTutorialDragPageView.getWidth() - mouseTutorialDragPageView.mFingerView.getWidth() - mouseTutorialDragPageView.mFingerView.getX() - LemonUtilities.dpToPx(20);
                mouseTutorialDragPageView.dragAnimator = MouseTutorialDragPageView.animateDrag(mouseTutorialDragPageView.mCursorLayout, dimensionPixelSize);
                mouseTutorialDragPageView.cursorAnimator = MouseTutorialDragPageView.animateDrag(mouseTutorialDragPageView.mTriangleView, dimensionPixelSize);
                ValueAnimator animateDrag = MouseTutorialDragPageView.animateDrag(mouseTutorialDragPageView.mFingerView, dimensionPixelSize);
                // The fields do not match the views by name: dragAnimator holds the cursor
                // layout's animator, cursorAnimator holds the triangle's and triangleAnimator
                // holds the finger's. The reset cancels all three.
                mouseTutorialDragPageView.triangleAnimator = animateDrag;
                // Only this animator gets DragAnimationListener, so its end alone drives the next
                // round.
                animateDrag.addListener(new DragAnimationListener(mouseTutorialDragPageView));
                return;
            default:
                MouseTutorialRightClickPageView mouseTutorialRightClickPageView = (MouseTutorialRightClickPageView) this.target;
                mouseTutorialRightClickPageView.mMenuView.setVisibility(0);
                mouseTutorialRightClickPageView.mHandler.postDelayed(new CallbackRunnable(9, mouseTutorialRightClickPageView), 3000L);
                return;
        }
    }
}
