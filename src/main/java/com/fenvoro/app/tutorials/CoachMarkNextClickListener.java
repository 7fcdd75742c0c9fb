/*
 * Runs the same two-step click on the dialog's shared dismissed flag: the first click sets the
 * flag and shows the theater text and icon, and the next click only dismisses the dialog, posting
 * no event.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import com.fenvoro.puffinCloudBrowser.R;

public final class CoachMarkNextClickListener implements View.OnClickListener {
    public final CoachMarkDialog dialog;

    public CoachMarkNextClickListener(CoachMarkDialog coachMarkDialog) {
        this.dialog = coachMarkDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CoachMarkDialog coachMarkDialog = this.dialog;
        if (coachMarkDialog.dismissed) {
            coachMarkDialog.dismiss();
            return;
        }
        coachMarkDialog.dismissed = true;
        coachMarkDialog.mCoachTextView.setText(R.string.coach_mark_theater_text);
        coachMarkDialog.mCoachImageView.setText(R.string.icon_top_more_theater);
    }
}
