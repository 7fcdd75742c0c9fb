/*
 * Handles a click on a coach-mark dialog in two steps. The first click sets the dialog's dismissed
 * flag and swaps its text and icon. A later click, once that flag is true, dismisses the dialog
 * and posts a NewTabEvent on the EventBus obtained from the stored context.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.EventBus;
import unnamed.NewTabEvent;

public final class CoachMarkDismissClickListener implements View.OnClickListener {
    public final Context context;
    public final CoachMarkDialog dialog;

    public CoachMarkDismissClickListener(CoachMarkDialog coachMarkDialog, Context context) {
        this.dialog = coachMarkDialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        CoachMarkDialog coachMarkDialog = dialog;
        if (coachMarkDialog.dismissed) {
            coachMarkDialog.dismiss();
            EventBus.get(context).post(new NewTabEvent());
            return;
        }
        // The flag lives on the dialog, so any other listener on the same dialog sees it too; the
        // next click on either listener takes the dismiss path.
        coachMarkDialog.dismissed = true;
        coachMarkDialog.mCoachTextView.setText(R.string.coach_mark_theater_text);
        coachMarkDialog.mCoachImageView.setText(R.string.icon_top_more_theater);
    }
}
