/*
 * Full-size connection-state view: showError stores the error type, uses its ordinal to switch
 * between a progress indicator and an error panel, and sets the title from it. Child views are
 * bound by ButterKnife after the layout is inflated.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.TabItemClickListener;
import unnamed.ConstantUtils;
import unnamed.NoConnectionView;

public class NoConnectionFullView extends NoConnectionView {
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.error)
    View mErrorView;

    @BindView(R.id.image)
    View mImage;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.msg)
    TextView mMsg;

    @BindView(R.id.btn_action)
    Button mActionBtn;

    public NoConnectionFullView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_no_connection_full, this);
        // Binding must come after inflation, because the bound ids belong to the children that the
        // inflation just added.
        ButterKnife.bind(this, this);

        mActionBtn.setOnClickListener(new TabItemClickListener(6, this));
    }

    @Override
    public final void showError(final int errorType) {
        this.errorType = errorType;
        // Ordinal 4 shows only the progress indicator and leaves mMsg and the button as they were.
        // Ordinal 2 shows the error panel with the message and the action button. Any other
        // ordinal shows the error panel without them.
        switch (ConstantUtils.toOrdinal(errorType)) {
            case 4:
                mProgress.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                break;
            case 2:
                mProgress.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mMsg.setVisibility(View.VISIBLE);
                mActionBtn.setVisibility(VISIBLE);
                break;
            default:
                mProgress.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mMsg.setVisibility(View.GONE);
                mActionBtn.setVisibility(GONE);
                break;
        }
        // The title is set in every case, including the progress state.
        mTitle.setText(ConstantUtils.errorTitleRes(this.errorType));
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The runnable is posted to the main looper, so it runs after the current layout pass is
        // done, once for every layout.
        new Handler(Looper.getMainLooper()).post(new ImageVisibilityRunnable(this));
    }
}
