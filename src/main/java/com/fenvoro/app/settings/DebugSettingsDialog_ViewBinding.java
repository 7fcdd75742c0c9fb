/*
 * Assigns DebugSettingsDialog's three view fields by looking up their ids under a root view. Each
 * lookup goes through a ButterKnife "required" helper that reports the named field when the id is
 * absent, and the typed lookups also check the class. unbind does nothing, so the fields keep
 * their references.
 */
package com.fenvoro.app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class DebugSettingsDialog_ViewBinding implements Unbinder {

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog targetView) {
        // Uses the window's decor view as the root, so the dialog's content must already be set
        // when this runs.
        this(targetView, targetView.getWindow().getDecorView());
    }

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog debugSettingsDialog, View targetView) {
        debugSettingsDialog.mPuffinToolbar = (PuffinToolbar) Utils.findRequiredViewAsType(targetView, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        debugSettingsDialog.mSettingsRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(targetView, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        debugSettingsDialog.mSettingsLayout = Utils.findRequiredView(targetView, R.id.settings_layout, "field 'mSettingsLayout'");
    }

    /**
     * No-op: the fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}
