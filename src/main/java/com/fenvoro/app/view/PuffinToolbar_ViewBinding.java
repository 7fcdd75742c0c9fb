/*
 * ButterKnife binding for PuffinToolbar: it looks up the title, back button and right button by id
 * in the source view, throwing if a required id is missing or has the wrong type.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class PuffinToolbar_ViewBinding implements Unbinder {
    public PuffinToolbar_ViewBinding(PuffinToolbar target) {
        // The single-argument form uses the toolbar as its own source view.
        this(target, target);
    }

    public PuffinToolbar_ViewBinding(PuffinToolbar target, View source) {
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mBackBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
