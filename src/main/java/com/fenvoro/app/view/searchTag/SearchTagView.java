/*
 * A horizontal RecyclerView that builds its own adapter, passing itself in. The tab manager comes
 * later through setTabManager, so tabManagerRef is null until that call.
 */
package com.fenvoro.app.view.searchTag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.SearchTagAdapter;

/**
 * A row of search-engine tags beside the title of a search results page; mSearchText is the query
 * shown.
 */
public class SearchTagView extends RecyclerView {
    public final SearchTagAdapter mTagAdapter;
    /**
     * Starts as an empty string, not null.
     */
    public String mSearchText = "";
    public WeakReference<TabManager> tabManagerRef;

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single left-to-right row; false means the order is not reversed.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mTagAdapter = new SearchTagAdapter(this);
        setAdapter(mTagAdapter);
    }

    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }
}
