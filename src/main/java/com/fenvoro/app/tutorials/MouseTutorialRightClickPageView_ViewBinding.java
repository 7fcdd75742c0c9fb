/*
 * Binds the right-click tutorial page's menu, cursor, finger and progress bar fields by looking up
 * their ids under a root view with Butter Knife. Every lookup is required, so a layout lacking any
 * of these ids fails at binding time instead of leaving a null field.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MouseTutorialRightClickPageView_ViewBinding implements Unbinder {
    /**
     * Uses the page itself as the root, so the ids must sit inside the page's own view hierarchy.
     */
    public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView mouseTutorialRightClickPageView) {
        this(mouseTutorialRightClickPageView, mouseTutorialRightClickPageView);
    }

    public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView mouseTutorialRightClickPageView, View view) {
        mouseTutorialRightClickPageView.mMenuView = Utils.findRequiredView(view, R.id.mouse_tutorial_right_click_menu, "field 'mMenuView'");
        mouseTutorialRightClickPageView.mCursorView = (ImageView) Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
        mouseTutorialRightClickPageView.mFingerView = (ImageView) Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
        mouseTutorialRightClickPageView.mProgressBar = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * Does nothing, so the bound fields keep their view references after unbind.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
    }
}
