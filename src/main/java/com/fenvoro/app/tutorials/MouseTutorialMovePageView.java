/*
 * A tutorial page that teaches moving the cursor. The finger and cursor images each follow a
 * curved path out and a mirrored curve back. setupAnimations sizes the curve from the page and
 * view dimensions and builds and starts both animations; only the cursor's animation gets a
 * TutorialAnimatorListener. A size change queues MoveResetRunnable on mHandler, and setVisible
 * restarts animators that exist and are not running.
 */
package com.fenvoro.app.tutorials;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.PathAnimatorUtils;
import unnamed.TutorialAnimatorListener;
import unnamed.TutorialPageView;
import unnamed.TutorialPagerAdapter;

public class MouseTutorialMovePageView extends TutorialPageView {

    /**
     * Delay in ms before the outward curve.
     */
    private static final int CURSOR_INITIAL_DELAY = 100;
    /**
     * Delay in ms between reaching the end and curving back.
     */
    private static final int CURSOR_RETURNING_DELAY = 500;
    private static final int CURSOR_ANIMATION_DURATION = 2000;

    /**
     * This page tracks visibility in its own field; setVisible writes this, not mVisible.
     */
    public boolean visible;
    public AnimatorSet fingerAnimator;
    public AnimatorSet cursorAnimator;
    @BindView(R.id.mouse_tutorial_cursor) ImageView mCursorView;
    @BindView(R.id.mouse_tutorial_finger) ImageView mFingerView;
    @BindView(R.id.animation_layout) View mAnimationLayout;

    public MouseTutorialMovePageView(Context context, TutorialPagerAdapter pagerAdapter) {
        super(context, pagerAdapter);
    }

    public static void setupAnimations(MouseTutorialMovePageView pageView) {
        // Horizontal run that keeps the finger and cursor inside the page. Example: width 1080,
        // finger 100, cursor 50, cursor x 100 and 30dp as 90px give 740.
        float travelDistance = pageView.getWidth() - pageView.mFingerView.getWidth() - pageView.mCursorView.getWidth() - pageView.mCursorView.getX() - LemonUtilities.dpToPx(30);
        // The curve's height is a third of the free vertical space: (1000 - 200 - 50) / 3 = 250.
        float travelHeight = (pageView.getHeight() - pageView.mFingerView.getHeight() - pageView.mCursorView.getHeight()) / 3;
        // Both views get the same distances, so they trace parallel loops; each animator is
        // already started when it returns.
        pageView.fingerAnimator = createMoveAnimation(pageView.mFingerView, travelDistance, travelHeight);
        pageView.cursorAnimator = createMoveAnimation(pageView.mCursorView, travelDistance, travelHeight);


        // Only the cursor's animation carries the listener, built with 4 and this page.
        pageView.cursorAnimator.addListener(new TutorialAnimatorListener(4, pageView));
    }

    public static AnimatorSet createMoveAnimation(View movedView, float travelDistance, float travelHeight) {
        float startX = movedView.getX();
        float startY = movedView.getY();
        float endX = startX + travelDistance;
        float endY = startY;
        // Control points halfway across: the outward curve bends up by travelHeight and the return
        // curve bends down, forming a loop. Example: start (100,500) with 740 and 250 gives
        // control points (470,250) and (470,750).
        float controlX = (startX + endX) / 2;
        float controlY = startY - travelHeight;
        Path curvedPath = new Path();
        curvedPath.moveTo(startX, startY);
        curvedPath.quadTo(controlX, controlY, endX, endY);
        ValueAnimator fingerAnimatorForward = PathAnimatorUtils.animateAlongPath(curvedPath, movedView);
        fingerAnimatorForward.setDuration(CURSOR_ANIMATION_DURATION);
        fingerAnimatorForward.setStartDelay(CURSOR_INITIAL_DELAY);
        Path curvedPath1 = new Path();
        curvedPath1.moveTo(endX, endY);
        curvedPath1.quadTo(controlX, startY + travelHeight, startX, startY);
        ValueAnimator fingerAnimatorBackward = PathAnimatorUtils.animateAlongPath(curvedPath1, movedView);
        fingerAnimatorBackward.setDuration(CURSOR_ANIMATION_DURATION);
        fingerAnimatorBackward.setStartDelay(CURSOR_RETURNING_DELAY);
        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential playback: 100ms delay, 2000ms out, 500ms delay, 2000ms back, 4600ms in all.
        animatorSet.playSequentially(fingerAnimatorForward, fingerAnimatorBackward);
        animatorSet.start();
        return animatorSet;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Queued instead of run inside the size callback; it gets this page.
        mHandler.post(new MoveResetRunnable(this));
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            // The animators are null until setupAnimations runs, and a running one is not
            // restarted.
            if (fingerAnimator != null && !fingerAnimator.isStarted()) {
                fingerAnimator.start();
            }

            if (cursorAnimator != null && !cursorAnimator.isStarted()) {
                cursorAnimator.start();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_move;
    }
}
