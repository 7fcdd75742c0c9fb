package com.fenvoro.app;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

import unnamed.DrawableUtils;

public final class PageActionClickListener implements View.OnClickListener {
    public final MainView mainView;

    public PageActionClickListener(MainView mainView2) {
        this.mainView = mainView2;
    }

    @Override
    public final void onClick(View view) {
        PuffinPage page = DrawableUtils.getActivePage(this.mainView.tabManagerRef);
        // With an active page, the page dismisses its own copy-paste UI. Otherwise the toolbar
        // holder is hidden directly.
        if (page != null) {
            page.dismissContextMenu();
        } else {
            this.mainView.mCopyPasteToolBarHolder.setVisibility(View.GONE);
        }
    }
}
