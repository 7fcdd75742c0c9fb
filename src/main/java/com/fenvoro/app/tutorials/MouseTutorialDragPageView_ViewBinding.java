/*
 * Sets MouseTutorialDragPageView's six view fields from a root by id, with required lookups that
 * name any missing field. The cursor and finger must be ImageViews and the progress bar a
 * ProgressBar, and unbind is empty.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MouseTutorialDragPageView_ViewBinding implements Unbinder {

    public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView pageView) {
        // The page inflates its own layout, so it is the root for the lookups.
        this(pageView, pageView);
    }

    public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView mouseTutorialDragPageView, View targetView) {
        mouseTutorialDragPageView.mCursorView = (ImageView) Utils.findRequiredViewAsType(targetView, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
        mouseTutorialDragPageView.mFingerView = (ImageView) Utils.findRequiredViewAsType(targetView, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
        mouseTutorialDragPageView.mCursorLayout = Utils.findRequiredView(targetView, R.id.mouse_tutorial_cursor_layout, "field 'mCursorLayout'");
        mouseTutorialDragPageView.mTriangleView = Utils.findRequiredView(targetView, R.id.image_mouse_tutorial_triangle, "field 'mTriangleView'");
        mouseTutorialDragPageView.mProgressBar = (ProgressBar) Utils.findRequiredViewAsType(targetView, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
        mouseTutorialDragPageView.mAnimationLayout = Utils.findRequiredView(targetView, R.id.animation_layout, "field 'mAnimationLayout'");
    }

    /**
     * No-op; the views stay assigned.
     */
    @Override
    public void unbind() {
    }

}
