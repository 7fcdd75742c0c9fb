package com.fenvoro.app.settings;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ViewFinder;

public class SlidingMenu_ViewBinding implements Unbinder {

    public SlidingMenu_ViewBinding(SlidingMenu targetView) {
        this(targetView, targetView);
    }

    public SlidingMenu_ViewBinding(SlidingMenu slidingMenu, View root) {
        slidingMenu.mTopBar = ViewFinder.findRequiredView(root, R.id.menu_top_bar, "field 'mTopBar'");
        // menuGrid must be a MenuRecyclerView in the layout, since setAdapter calls
        // setUnspecifiedHeight on it.
        slidingMenu.mMenuGrid = (MenuRecyclerView) ViewFinder.findRequiredViewAsType(root, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
        slidingMenu.mNextBtn = ViewFinder.findRequiredView(root, R.id.nextBtn, "field 'mNextBtn'");
        slidingMenu.mAddBookmarkBtn = (CheckedTextView) ViewFinder.findRequiredViewAsType(root, R.id.addBookmarkBtn, "field 'mAddBookmarkBtn'", CheckedTextView.class);
        slidingMenu.mShareBtn = ViewFinder.findRequiredView(root, R.id.shareBtn, "field 'mShareBtn'");
        slidingMenu.mReloadBtn = ViewFinder.findRequiredView(root, R.id.reloadBtn, "field 'mReloadBtn'");
    }

    @Override
    public void unbind() {
    }
}
