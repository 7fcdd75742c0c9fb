/*
 * Toolbar made up of a title, a back button and a right-hand text button, inflated into itself and
 * bound with ButterKnife. The setters set the title, or make a button visible and attach its
 * listener.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinCloudBrowser.R;

public class PuffinToolbar extends RelativeLayout {

    @BindView(R.id.backBtn)
    public View mBackBtn;
    @BindView(R.id.rightBtn)
    public TextView mRightBtn;
    @BindView(R.id.toolbarTitle)
    public TextView mToolbarTitle;

    public PuffinToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated children are added directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_puffin_toolbar, this, true);
        ButterKnife.bind(this, this);
        // As a clickable view, the toolbar takes touches that land on it instead of letting them
        // pass to the views behind it.
        setClickable(true);
    }

    public void setTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void setBackButton(OnClickListener listener) {
        // Nothing in this class hides the button again once it has been shown.
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(listener);
    }

    public void setRightButton(OnClickListener listener) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(listener);
    }

    /**
     * This only enables or disables the button; its visibility comes from setRightButton.
     */
    public void setRightButtonEnabled(boolean enabled) {
        mRightBtn.setEnabled(enabled);
    }

}
