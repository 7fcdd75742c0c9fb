/*
 * A frame layout that inflates the sliding menu layout into itself, binds its views, and wires
 * four buttons to listeners that each carry a numeric code and the context's EventBus. Callers
 * then push state in: setActiveTab may disable the forward and share buttons, setTabIsBookmarked
 * may mark the bookmark star, and setAdapter fills the list and records its full height. None of
 * these methods re-enables a button or clears the bookmark state.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.ClickListener2;
import unnamed.EventBus;
import unnamed.MenuItemAdapter;
import unnamed.TabItemClickListener;

/**
 * Container of menu items
 */
public class SlidingMenu extends FrameLayout {

    @BindView(R.id.menu_top_bar) View mTopBar;
    @BindView(R.id.menuGrid) MenuRecyclerView mMenuGrid;
    @BindView(R.id.nextBtn) View mNextBtn;
    @BindView(R.id.addBookmarkBtn) CheckedTextView mAddBookmarkBtn;
    @BindView(R.id.shareBtn) View mShareBtn;
    @BindView(R.id.reloadBtn) View mReloadBtn;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_sliding_menu, this);
        // The layout was inflated into this view, so this view is both the target and the root for
        // the lookups.
        ButterKnife.bind(this, this);

        mMenuGrid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // One EventBus, taken from the context, is shared by all four listeners.
        EventBus eventBus = EventBus.get(context);
        mNextBtn.setOnClickListener(new ClickListener2(11, eventBus));
        mAddBookmarkBtn.setOnClickListener(new ClickListener(8, eventBus));
        mShareBtn.setOnClickListener(new TabItemClickListener(11, eventBus));
        mReloadBtn.setOnClickListener(new ClickHandler(5, eventBus));
    }

    public void setActiveTab(Tab tab) {
        if (tab != null) {
            NavigationHistoryInfo navigationHistoryInfo = tab.navHistory;
            // Forward is disabled when the current index is at or past the last history entry, or
            // is negative. Example: 3 URLs and index 2 is disabled, while index 1 is left alone;
            // an empty array makes the bound -1, so every index is disabled.
            if (navigationHistoryInfo.mCurrentIndex >= navigationHistoryInfo.mUrl.length - 1 || navigationHistoryInfo.mCurrentIndex < 0) {
                mNextBtn.setEnabled(false);
            }
        } else {
            mNextBtn.setEnabled(false);
        }

        // The short-circuit means getUrl() is only called on a non-null tab; sharing is disabled
        // for no tab or the start page.
        if (tab == null || tab.getUrl().startsWith("about:startpage")) {
            mShareBtn.setEnabled(false);
        }
    }

    public void setAdapter(MenuItemAdapter menuItemAdapter) {
        mMenuGrid.setAdapter(menuItemAdapter);
        // measure(0, 0) passes UNSPECIFIED specs, so the list measures to its full content height;
        // this must come after setAdapter so the items are counted.
        mMenuGrid.measure(0, 0);
        mMenuGrid.setUnspecifiedHeight(mMenuGrid.getMeasuredHeight());
    }

    public void setTabIsBookmarked(boolean isBookmarked) {
        // Only a true value changes the button; false leaves the current text and activation as
        // they are.
        if (isBookmarked) {
            mAddBookmarkBtn.setText(R.string.icon_star);
            mAddBookmarkBtn.setActivated(true);
        }
    }
}
