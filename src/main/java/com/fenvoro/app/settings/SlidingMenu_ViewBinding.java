/*
 * Fills SlidingMenu's six view fields by id from a root view. It uses ButterKnife's required
 * lookups, which report the named field when a view is missing and, for the typed ones, check the
 * MenuRecyclerView and CheckedTextView classes. unbind is empty, so the references stay in place.
 */
package com.fenvoro.app.settings;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class SlidingMenu_ViewBinding implements Unbinder {

    public SlidingMenu_ViewBinding(SlidingMenu targetView) {
        // The menu inflated its layout into itself, so it serves as its own root.
        this(targetView, targetView);
    }

    public SlidingMenu_ViewBinding(SlidingMenu slidingMenu, View root) {
        slidingMenu.mTopBar = Utils.findRequiredView(root, R.id.menu_top_bar, "field 'mTopBar'");
        slidingMenu.mMenuGrid = (MenuRecyclerView) Utils.findRequiredViewAsType(root, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
        slidingMenu.mNextBtn = Utils.findRequiredView(root, R.id.nextBtn, "field 'mNextBtn'");
        slidingMenu.mAddBookmarkBtn = (CheckedTextView) Utils.findRequiredViewAsType(root, R.id.addBookmarkBtn, "field 'mAddBookmarkBtn'", CheckedTextView.class);
        slidingMenu.mShareBtn = Utils.findRequiredView(root, R.id.shareBtn, "field 'mShareBtn'");
        slidingMenu.mReloadBtn = Utils.findRequiredView(root, R.id.reloadBtn, "field 'mReloadBtn'");
    }

    /**
     * No-op: the bound fields are never cleared.
     */
    @Override
    public void unbind() {
    }
}
