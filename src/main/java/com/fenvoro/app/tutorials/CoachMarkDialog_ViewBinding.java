/*
 * Binds CoachMarkDialog's three views from its window decor view by id. Both the text and image
 * fields are typed as TextView, so the lookups fail if the layout's views are not TextViews.
 * unbind does nothing.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class CoachMarkDialog_ViewBinding implements Unbinder {

    public CoachMarkDialog_ViewBinding(CoachMarkDialog coachMarkDialog) {
        // The content must already be set on the dialog so the decor view contains these ids.
        this(coachMarkDialog, coachMarkDialog.getWindow().getDecorView());
    }

    public CoachMarkDialog_ViewBinding(CoachMarkDialog coachMarkDialog, View view) {
        coachMarkDialog.mCoachTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.coach_text, "field 'mCoachTextView'", TextView.class);
        coachMarkDialog.mCoachImageView = (TextView) Utils.findRequiredViewAsType(view, R.id.coach_img, "field 'mCoachImageView'", TextView.class);
        coachMarkDialog.mMenuBtnView = Utils.findRequiredView(view, R.id.coach_menu, "field 'mMenuBtnView'");
    }

    /**
     * No-op; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
