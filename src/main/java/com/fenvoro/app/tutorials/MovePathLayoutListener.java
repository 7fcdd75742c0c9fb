/*
 * Starts the move tutorial's finger animation once the page has been laid out, because view
 * positions and sizes read before layout are zero. It draws a straight path from the finger's
 * current position to the cursor's centre. It then animates the finger along that path for one
 * second, with a CallbackListener of kind 2 attached, and unregisters itself.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import unnamed.CallbackListener;
import unnamed.PathAnimatorUtils;

public final class MovePathLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MouseTutorialMovePageView view;

    public MovePathLayoutListener(MouseTutorialMovePageView mouseTutorialMovePageView) {
        this.view = mouseTutorialMovePageView;
    }

    @Override
    public final void onGlobalLayout() {
        MouseTutorialMovePageView mouseTutorialMovePageView = this.view;
        float x = mouseTutorialMovePageView.mFingerView.getX();
        float y = mouseTutorialMovePageView.mFingerView.getY();
        ImageView imageView = mouseTutorialMovePageView.mCursorView;
        float x2 = imageView.getX();
        ImageView imageView2 = mouseTutorialMovePageView.mCursorView;
        // getWidth() / 2 is integer division done before the conversion to float, so a cursor 49
        // px wide gives 24, not 24.5; the same holds for the height below.
        float width = imageView2.getWidth() / 2;
        ImageView imageView3 = mouseTutorialMovePageView.mCursorView;
        float y2 = imageView3.getY();
        ImageView imageView4 = mouseTutorialMovePageView.mCursorView;
        float height = imageView4.getHeight() / 2;
        // Move the finger from its current spot to the centre of the cursor
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x2 + width, y2 + height);
        ImageView imageView5 = mouseTutorialMovePageView.mFingerView;
        ValueAnimator animator = PathAnimatorUtils.animateAlongPath(path, imageView5);
        animator.setDuration(1000L);
        animator.addListener(new CallbackListener(2, mouseTutorialMovePageView));
        animator.start();
        // onGlobalLayout fires on every layout pass, so removing the listener makes this run once
        // per registration instead of starting another animation on each pass.
        mouseTutorialMovePageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
