/*
 * Binds each @BindView field of WebPageToolbar by looking up its view id in a source view. The
 * quoted field name is used in the error raised when a view is missing or has the wrong type.
 * ButterKnife.bind in the toolbar locates this class by its name.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class WebPageToolbar_ViewBinding implements Unbinder {

    @Override
    public void unbind() {
    }

    public WebPageToolbar_ViewBinding(WebPageToolbar target) {
        // The toolbar is its own source, because its layout is inflated into itself.
        this(target, target);
    }

    public WebPageToolbar_ViewBinding(WebPageToolbar target, View source) {

        // findRequiredView fails when the id is absent, so any layout used here must contain all
        // eight ids.
        target.mWebTitleTextView = Utils.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
        target.mUrlView = Utils.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
        target.mSearchTagViewContainer = Utils.findRequiredView(source, R.id.searchTagViewContainer, "field 'mSearchTagViewContainer'");
        target.mSearchTagView = Utils.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
        target.mAddTabBtn = Utils.findRequiredView(source, R.id.addTabBtn, "field 'mAddTabBtn'");
        target.mGotoTabListButton = Utils.findRequiredView(source, R.id.gotoTabListBtn, "field 'mGotoTabListButton'");
        target.mMenuBtn = Utils.findRequiredView(source, R.id.menuBtn, "field 'mMenuBtn'");
        target.mTabCountTextView = Utils.findRequiredViewAsType(source, R.id.tabCountTextView, "field 'mTabCountTextView'", TextView.class);
    }
}
