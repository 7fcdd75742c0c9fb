/*
 * Assigns MouseTutorialDialog's pager and two buttons from its decor view by id, using required
 * lookups that name the missing field. The pager must be a MouseTutorialViewPager, and unbind
 * leaves everything bound.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class MouseTutorialDialog_ViewBinding implements Unbinder {

    public MouseTutorialDialog_ViewBinding(MouseTutorialDialog dialog) {
        // The content view must be set before this so the decor view holds these ids.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public MouseTutorialDialog_ViewBinding(MouseTutorialDialog mouseTutorialDialog, View targetView) {
        mouseTutorialDialog.mViewPager = (MouseTutorialViewPager) Utils.findRequiredViewAsType(targetView, R.id.view_pager, "field 'mViewPager'", MouseTutorialViewPager.class);
        mouseTutorialDialog.mPrevBtn = Utils.findRequiredView(targetView, R.id.prevBtn, "field 'mPrevBtn'");
        mouseTutorialDialog.mNextBtn = Utils.findRequiredView(targetView, R.id.nextBtn, "field 'mNextBtn'");
    }

    /**
     * No-op.
     */
    @Override
    public void unbind() {
    }

}
