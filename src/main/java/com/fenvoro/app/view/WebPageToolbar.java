/*
 * Browser toolbar that shows the active tab's title, the tab count and a search-engine tag. Views
 * are bound from the inflated layout, and the buttons get click listeners. setTabManager stores a
 * weak reference to the tab manager, fills the search tags and the count, and draws the title.
 * Methods marked @EventSubscriber redraw the title or the count when tabs, the active tab or
 * bookmarks change. updateTitle sets a shortened URL and then calls showSearchTag, which replaces
 * the title with the query text when the URL matches a search engine.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActiveTabChangedEvent;
import unnamed.AddTabClickListener;
import unnamed.BookmarkChangedEvent;
import unnamed.ClickListener;
import unnamed.ClickListener2;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.SearchEngineRegistry;
import unnamed.SearchTag;
import unnamed.SearchTagAdapter;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import unnamed.TabAddedEvent;
import unnamed.TabCountChangedEvent;
import unnamed.TabItemClickListener;
import unnamed.TabStateEvent;
import unnamed.DrawableUtils;

public class WebPageToolbar extends RelativeLayout {

    /**
     * Null until setTabManager runs; updateTitle looks the active tab up through it.
     */
    public WeakReference<TabManager> tabManagerRef;

    public final EventBus eventBus;

    @BindView(R.id.webTitleTextView)
    TextView mWebTitleTextView;
    @BindView(R.id.urlView)
    View mUrlView;
    @BindView(R.id.searchTagViewContainer)
    View mSearchTagViewContainer;
    @BindView(R.id.searchTagView)
    SearchTagView mSearchTagView;
    @BindView(R.id.addTabBtn)
    View mAddTabBtn;
    @BindView(R.id.gotoTabListBtn)
    View mGotoTabListButton;
    @BindView(R.id.menuBtn)
    View mMenuBtn;
    @BindView(R.id.tabCountTextView)
    TextView mTabCountTextView;

    public WebPageToolbar(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attach set to true makes the layout's views children of this toolbar, so
        // the bind call below can find them.
        inflater.inflate(R.layout.view_toolbar, this, true);
        
        // Fills the @BindView fields; it must come before the listener setup below, which
        // dereferences them.
        ButterKnife.bind(this, this);

        eventBus = EventBus.get(context);

        mAddTabBtn.setOnClickListener(new AddTabClickListener(10, this));

        mGotoTabListButton.setOnClickListener(new ClickListener2(12, this));

        mMenuBtn.setOnClickListener(new ClickListener(9, this));

        mUrlView.setOnClickListener(new TabItemClickListener(13, this));
    }

    /**
     * For a null or empty URL, or one that matches no engine, the search text is cleared and the
     * tag container hidden. On a match, the engine's part of the URL becomes the search text and
     * the title, and the engine's name is selected in the tag adapter.
     */
    public final void showSearchTag(String url) {

        SearchTag foundHintTag = StringUtils.isEmpty(url) ? null :
                SearchEngineRegistry.getInstance().findEngineForUrl(url);
        if (foundHintTag != null) {

            url = SearchEngineRegistry.getInstance().extractMatchedUrl(url, foundHintTag);

            SearchTagView searchTagView = mSearchTagView;
            String tagName = foundHintTag.name;
            searchTagView.mSearchText = url;
            SearchTagAdapter tagAdapter = searchTagView.mTagAdapter;
            tagAdapter.selectedName = tagName;
            tagAdapter.notifyDataSetChanged();

            mSearchTagViewContainer.setVisibility(VISIBLE);

            mWebTitleTextView.setText(url);
        } else {

            mSearchTagView.mSearchText = "";

            mSearchTagViewContainer.setVisibility(GONE);
        }
    }

    public final void refreshSearchTags() {
        // The adapter's existing list is emptied and refilled in place, then redrawn.
        ArrayList tags = SearchEngineRegistry.getInstance().getEnabledEngines();
        SearchTagAdapter tagAdapter = mSearchTagView.mTagAdapter;
        ArrayList items = tagAdapter.items;
        items.clear();
        items.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    public final void updateTitle() {
        Tab curTab = DrawableUtils.getActiveTab(tabManagerRef);
        if (curTab == null) {
            return;
        }

        String webPageUrl = curTab.getUrl();
        if (StartPageSettings.isStartPageUrl(webPageUrl)) {
            mWebTitleTextView.setText(R.string.default_url);
        } else {
            String title = webPageUrl;
            // Remove prefix "https://" and "http://"
            if (title.startsWith("https://")) {
                title = title.substring("https://".length());
            } else if (title.startsWith("http://")) {
                title = title.substring("http://".length());
            }

            if (!title.equals(webPageUrl)) {
                // Remove prefix "www."
                final String WWW_PREFIX = "www.";
                if (title.startsWith(WWW_PREFIX)) {
                    title = title.substring(WWW_PREFIX.length());
                }

                // Remove postfix "/" as long as title doesn't contain "/" in other location
                final String WEB_URL_SEPARATOR = "/";
                if (title.endsWith(WEB_URL_SEPARATOR)) {
                    int index = title.indexOf('/');
                    // The first slash being the last character means the trailing slash is the
                    // only one.
                    if (index == title.length() - 1) {
                        title = title.substring(0, title.length() - 1);
                    }
                }
            }

            mWebTitleTextView.setText(title);
        }

        // Runs after the title is set, so for a search URL the extracted query replaces the
        // shortened URL.
        showSearchTag(webPageUrl);
    }

    @EventSubscriber
    public void onEvent(TabAddedEvent event) {

        Tab activeTab = DrawableUtils.getActiveTab(tabManagerRef);
        // The title is refreshed only when event.tab is the active tab itself. The search tag is
        // refreshed for any event while the active tab has a URL.
        if (event.tab == activeTab) {
            updateTitle();
        }

        if (activeTab != null && activeTab.getUrl() != null) {
            showSearchTag(activeTab.getUrl());
        }
    }

    @EventSubscriber
    public void onUpdateActive(ActiveTabChangedEvent e) {
        updateTitle();
    }

    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        // Must be stored before updateTitle below, which reads it.
        this.tabManagerRef = tabManagerRef;

        mSearchTagView.setTabManager(tabManagerRef);
        refreshSearchTags();

        int tabCount = TabManager.getManager(this.tabManagerRef).tabs.size();
        mTabCountTextView.setText(String.format("%d", tabCount));

        updateTitle();
    }

    @EventSubscriber
    public void onEvent(TabCountChangedEvent event) {
        // Uses the count carried by the event instead of asking the tab manager again.
        final int tabCount = event.newCount;
        mTabCountTextView.setText(String.format("%d", tabCount));
    }

    @EventSubscriber
    public void onEvent(TabStateEvent e) {
        updateTitle();
    }

    @EventSubscriber
    public void onEvent(BookmarkChangedEvent event) {
        updateTitle();
    }
}
