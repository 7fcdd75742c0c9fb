/*
 * Looks up each view that AddShortcutFragment declares with @BindView in the inflated root and
 * stores it in the matching field; the required lookups fail, naming the field, when an id is
 * missing or the view has the wrong type.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class AddShortcutFragment_ViewBinding implements Unbinder {
    /**
     * setupViews dereferences these fields, so this constructor has to run first.
     */
    public AddShortcutFragment_ViewBinding(AddShortcutFragment addShortcutFragment, View view) {
        addShortcutFragment.mToolbar = (PuffinToolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        addShortcutFragment.mTitleText = (EditText) Utils.findRequiredViewAsType(view, R.id.titleText, "field 'mTitleText'", EditText.class);
        addShortcutFragment.mUrlText = (EditText) Utils.findRequiredViewAsType(view, R.id.urlText, "field 'mUrlText'", EditText.class);
        addShortcutFragment.mUrlTitle = Utils.findRequiredView(view, R.id.urlTitle, "field 'mUrlTitle'");
        addShortcutFragment.mIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.icon, "field 'mIcon'", ImageView.class);
        addShortcutFragment.mCustomIconButton = (Button) Utils.findRequiredViewAsType(view, R.id.customIcon, "field 'mCustomIconButton'", Button.class);
        addShortcutFragment.mLoadingIcon = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.add_shortcut_loading_progress, "field 'mLoadingIcon'", ProgressBar.class);
    }

    /**
     * Nothing is released here, so the fragment's view fields keep their references after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
