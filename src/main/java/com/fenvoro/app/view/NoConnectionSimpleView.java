/*
 * Compact connection-state banner. showError first puts the banner back to a default look (button
 * hidden, centered white title, fixed background, 4dp vertical padding), then changes only some
 * properties for the error's ordinal, then builds the title text. Because each case changes only
 * part of the look, the reset is what keeps one call's settings from carrying into the next.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ClickHandler;
import unnamed.ConstantUtils;
import unnamed.NoConnectionView;

public class NoConnectionSimpleView extends NoConnectionView {
    @BindView(R.id.connection_action)
    TextView mActionBtn;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.no_connection_simple_view)
    View mView;

    public NoConnectionSimpleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_no_connection_simple, this);
        ButterKnife.bind(this, this);

        // The listener receives mode 2 and this view.
        mActionBtn.setOnClickListener(new ClickHandler(2, this));
    }

    private void setGravityTo(int gravity) {
        mTitle.setGravity(gravity);
    }

    @Override
    public final void showError(final int errorType) {
        this.errorType = errorType;

        // This reset has to run before the switch, so that a yellow background or 16dp padding
        // from an earlier call is undone.
        mActionBtn.setVisibility(GONE);
        setGravityTo(Gravity.CENTER);
        mView.setBackgroundResource(R.color.puffin_default_main_text);

        // Horizontal padding is taken from this view's own padding; only the vertical padding
        // comes from the dimension resource.
        mView.setPadding(getPaddingLeft(),
                (int) getResources().getDimension(R.dimen.size_4_dp),
                getPaddingRight(),
                (int) getResources().getDimension(R.dimen.size_4_dp));
        mTitle.setTextColor(Color.WHITE);

        // Ordinals 6 and 2 show the button with reconnect or send-log text and a start-aligned
        // title. Ordinals 2 and 3 use 16dp vertical padding. Ordinals 4 and 5 switch to a yellow
        // background with dark text. Any other ordinal keeps the defaults.
        switch (ConstantUtils.toOrdinal(errorType)) {
            case 6:
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_reconnect);
                setGravityTo(Gravity.START);
                break;
            case 2:
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_send_log);
                setGravityTo(Gravity.START);
                mView.setPadding(getPaddingLeft(),
                        (int) getResources().getDimension(R.dimen.size_16_dp),
                        getPaddingRight(),
                        (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
            case 5:
            case 4:
                mView.setBackgroundColor(0xffe0d417);
                mTitle.setTextColor(getContext().getResources().getColor(R.color.puffin_default_main_text));
                break;
            case 3:
                mView.setPadding(getPaddingLeft(),
                        (int) getResources().getDimension(R.dimen.size_16_dp),
                        getPaddingRight(),
                        (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
        }

        String title = getContext().getString(ConstantUtils.errorTitleRes(errorType));
        String msg = null;
        // This switch uses the raw errorType rather than its ordinal, so only the value 3 appends
        // the extra message.
        switch (errorType) {
            case 3:
                msg = getContext().getString(R.string.connection_error_msg_no_rbs_connection);
                break;
            default:
                break;
        }
        if (msg != null) {
            // On a tablet the message follows the title on the same line after a space; otherwise
            // it starts a new line, as in "Title\nmessage".
            title += LemonUtilities.isTablet() ? " " : "\n";
            title += msg;
        }
        mTitle.setText(title);
    }
}
