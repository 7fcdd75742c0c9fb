/*
 * Sets MouseTutorialMovePageView's cursor, finger and animation views from a root by id, with
 * required lookups that name any missing field and require ImageView for the first two. unbind is
 * empty.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MouseTutorialMovePageView_ViewBinding implements Unbinder {

    public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView pageView) {
        // The page holds its own inflated layout, so it is the root.
        this(pageView, pageView);
    }

    public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView mouseTutorialMovePageView, View targetView) {
        mouseTutorialMovePageView.mCursorView = (ImageView) Utils.findRequiredViewAsType(targetView, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
        mouseTutorialMovePageView.mFingerView = (ImageView) Utils.findRequiredViewAsType(targetView, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
        mouseTutorialMovePageView.mAnimationLayout = Utils.findRequiredView(targetView, R.id.animation_layout, "field 'mAnimationLayout'");
    }

    /**
     * No-op.
     */
    @Override
    public void unbind() {
    }

}
