/*
 * ButterKnife binding for NoConnectionSimpleView: it looks up the action, title and container
 * views by id in the source view and assigns them, throwing if a required id is missing or has the
 * wrong type.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class NoConnectionSimpleView_ViewBinding implements Unbinder {
    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target) {
        // Using the target as its own source matches ButterKnife.bind(this, this).
        this(target, target);
    }

    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target, View source) {
        target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.connection_action, "field 'mActionBtn'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mView = Utils.findRequiredView(source, R.id.no_connection_simple_view, "field 'mView'");
    }

    @Override
    public void unbind() {
    }
}
