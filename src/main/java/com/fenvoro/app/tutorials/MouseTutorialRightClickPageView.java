/*
 * A tutorial page for the right-click action. startAnimation hides the menu view, resets and shows
 * the progress bar, sets animating, and a second later runs a TutorialTickRunnable on mHandler.
 * setVisible calls it only when the page becomes visible and no animation is marked as running. A
 * TutorialResetRunnable is created once at construction and kept in clickAnimator.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.TutorialPageView;
import unnamed.TutorialPagerAdapter;

/**
 * Page of right click action
 */
public class MouseTutorialRightClickPageView extends TutorialPageView {

    public static final int DEFAULT_STATE = 0;
    public TutorialResetRunnable clickAnimator;
    public boolean animating;
    public int progress;
    @BindView(R.id.mouse_tutorial_cursor) ImageView mCursorView;
    @BindView(R.id.mouse_tutorial_finger) ImageView mFingerView;
    @BindView(R.id.mouse_tutorial_progressBar) ProgressBar mProgressBar;
    @BindView(R.id.mouse_tutorial_right_click_menu) View mMenuView;

    public MouseTutorialRightClickPageView(Context context, TutorialPagerAdapter pagerAdapter) {
        super(context, pagerAdapter);
        // Built once with this page and 1, and kept for reuse.
        clickAnimator = new TutorialResetRunnable(this, 1);
    }

    /**
     * Each run starts from a hidden menu and an empty, visible progress bar before the delayed
     * tick.
     */
    public final void startAnimation() {
        mMenuView.setVisibility(View.GONE);
        progress = 0;
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        animating = true;

        // The tick runs 1000ms later, built with 2 and this page.
        mHandler.postDelayed(new TutorialTickRunnable(2, this), 1000);
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
        // The animating flag blocks a restart on repeated visible=true; this class sets it but
        // never clears it.
        if (visible && !animating) {
            startAnimation();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_right_click;
    }
}
