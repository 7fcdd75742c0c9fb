package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ViewFinder;

/**
 * Fills the move page's fields. The root is the page itself. unbind does nothing.
 */
public class MouseTutorialMovePageView_ViewBinding implements Unbinder {

    public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView pageView) {
        this(pageView, pageView);
    }

    public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView mouseTutorialMovePageView, View targetView) {
        // Bound as a plain View here, while the drag page binds the same id as an ImageView.
        mouseTutorialMovePageView.mCursorView = ViewFinder.findRequiredView(targetView, R.id.mouse_tutorial_cursor, "field 'mCursorView'");
        mouseTutorialMovePageView.mFingerView = (ImageView) ViewFinder.findRequiredViewAsType(targetView, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
        mouseTutorialMovePageView.mAnimationLayout = ViewFinder.findRequiredView(targetView, R.id.animation_layout, "field 'mAnimationLayout'");
    }

    @Override
    public void unbind() {
    }

}
