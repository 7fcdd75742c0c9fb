/*
 * A tutorial page that teaches dragging. The first time setVisible(true) arrives, it resets the
 * progress bar and, a second later, runs a TutorialRestartRunnable on mHandler; each size change
 * queues a TutorialResetRunnable. animateDrag builds and starts a straight out-and-back move for a
 * view. The public progress, pendingTask, flag and animator fields are state the runnables can
 * share.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.PathAnimatorUtils;
import unnamed.TutorialPageView;
import unnamed.TutorialPagerAdapter;

public class MouseTutorialDragPageView extends TutorialPageView {

    /**
     * Wait in ms before the drag animation moves.
     */
    private static final int CURSOR_INITIAL_DELAY = 1000;
    /**
     * Time in ms for one direction of the drag.
     */
    private static final int CURSOR_ANIMATION_DURATION = 2000;

    private static final int RESET = 0;
    public int progress;
    public TutorialTickRunnable pendingTask;
    public boolean animationStarted;
    public ValueAnimator cursorAnimator;
    public ValueAnimator dragAnimator;
    public ValueAnimator triangleAnimator;
    @BindView(R.id.mouse_tutorial_cursor) ImageView mCursorView;
    @BindView(R.id.mouse_tutorial_finger) ImageView mFingerView;
    @BindView(R.id.mouse_tutorial_cursor_layout) View mCursorLayout;
    @BindView(R.id.image_mouse_tutorial_triangle) View mTriangleView;
    @BindView(R.id.mouse_tutorial_progressBar) ProgressBar mProgressBar;
    @BindView(R.id.animation_layout) View mAnimationLayout;

    public MouseTutorialDragPageView(Context context, TutorialPagerAdapter pagerAdapter) {
        super(context, pagerAdapter);
        // Created once here and reused; it is built with 0 and this page.
        pendingTask = new TutorialTickRunnable(0, this);
    }

    /**
     * Moves the view right by travelDistance and back: at x=50 with distance 300 it goes to 350.
     * It waits 1000ms, runs 2000ms out, then REVERSE with one repeat returns in another 2000ms,
     * 5000ms in all. The animator is started before it is returned.
     */
    public static ValueAnimator animateDrag(final View draggedView, float travelDistance) {
        float startX = draggedView.getX();
        float startY = draggedView.getY();
        float endX = startX + travelDistance;
        float endY = startY;
        Path curvedPath = new Path();
        curvedPath.moveTo(startX, startY);
        curvedPath.lineTo(endX, endY);

        ValueAnimator dragAnimator = PathAnimatorUtils.animateAlongPath(curvedPath, draggedView);
        dragAnimator.setDuration(CURSOR_ANIMATION_DURATION);
        dragAnimator.setStartDelay(CURSOR_INITIAL_DELAY);
        dragAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dragAnimator.setRepeatCount(1);
        dragAnimator.start();
        return dragAnimator;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Queued on mHandler instead of run inside the size callback, so it runs after this
        // callback returns.
        mHandler.post(new TutorialResetRunnable(this, RESET));
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
        // The flag stops a second visible=true from restarting the animation; this method never
        // clears it.
        if (visible && !animationStarted) {
            progress = 0;
            mProgressBar.setProgress(0);
            animationStarted = true;
            // The restart runs after 1000ms, built with RESET and this page.
            mHandler.postDelayed(new TutorialRestartRunnable(RESET, this), 1000);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_drag;
    }
}
