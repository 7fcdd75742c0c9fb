/*
 * ButterKnife binding for NoConnectionFullView: it looks up each annotated field by id in the
 * source view and assigns it. The required lookups throw if an id is missing or has the wrong
 * type, and the field string is used in that error message.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class NoConnectionFullView_ViewBinding implements Unbinder {
    public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
        // Using the target as its own source matches ButterKnife.bind(this, this) in the view.
        this(target, target);
    }

    public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mErrorView = Utils.findRequiredView(source, R.id.error, "field 'mErrorView'");
        target.mImage = Utils.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
        target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mActionBtn'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
