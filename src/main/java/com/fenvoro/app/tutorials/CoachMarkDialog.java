/*
 * Shows a coach-mark page in a fade-style dialog. A tap anywhere on the inflated page goes to
 * CoachMarkNextClickListener, while the menu view goes to CoachMarkDismissClickListener; both
 * receive this dialog.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinCloudBrowser.R;

public class CoachMarkDialog extends Dialog {

    @BindView(R.id.coach_text) TextView mCoachTextView;
    @BindView(R.id.coach_img) TextView mCoachImageView;
    @BindView(R.id.coach_menu) View mMenuBtnView;

    /**
     * Public flag that starts false and is not written in this class.
     */
    public boolean dismissed = false;

    public CoachMarkDialog(Context context) {
        super(context, R.style.FadeInOutDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.coach_mark_page, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Set after binding; clicks on the menu view are handled by its own listener rather than
        // this page-wide one.
        view.setOnClickListener(new CoachMarkNextClickListener(this));
        mMenuBtnView.setOnClickListener(new CoachMarkDismissClickListener(this, context));
    }

}
