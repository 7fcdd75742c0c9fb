package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ViewFinder;

public class WebPageToolbar_ViewBinding implements Unbinder {

    @Override
    public void unbind() {
    }

    public WebPageToolbar_ViewBinding(WebPageToolbar target) {
        this(target, target);
    }

    /**
     * Views are looked up under source; the one-argument form uses the toolbar itself. Each string
     * names the field for the lookup's messages.
     */
    public WebPageToolbar_ViewBinding(WebPageToolbar target, View source) {

        target.mWebTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
        target.mUrlView = ViewFinder.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
        target.mSearchTagViewContainer = ViewFinder.findRequiredView(source, R.id.searchTagViewContainer, "field 'mSearchTagViewContainer'");
        target.mSearchTagView = ViewFinder.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
        target.mAddTabBtn = ViewFinder.findRequiredView(source, R.id.addTabBtn, "field 'mAddTabBtn'");
        target.mGotoTabListButton = ViewFinder.findRequiredView(source, R.id.gotoTabListBtn, "field 'mGotoTabListButton'");
        target.mMenuBtn = ViewFinder.findRequiredView(source, R.id.menuBtn, "field 'mMenuBtn'");
        target.mTabCountTextView = ViewFinder.findRequiredViewAsType(source, R.id.tabCountTextView, "field 'mTabCountTextView'", TextView.class);
    }
}
