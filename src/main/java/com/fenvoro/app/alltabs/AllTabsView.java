/*
 * Shows every tab of the activity's TabManager as a grid of thumbnails, with buttons to add a tab
 * and to delete. The constructor inflates the layout, binds its views through ButterKnife, wires
 * the click listeners and installs a TabGalleryAdapter, which reads the same TabManager for its
 * item count and contents. The subscriber methods turn tab events into adapter change
 * notifications so the grid redraws only what changed. updateSpanCount sets the number of columns
 * from the view's width in dp whenever the size changes.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.AddTabClickListener;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.TabAddedEvent;
import unnamed.TabItemClickListener;
import unnamed.TabRemovedEvent;
import unnamed.TabStateEvent;
import unnamed.TabUpdatedEvent;

public class AllTabsView extends FrameLayout {

    /**
     * Passed to TabManager.getManager on every lookup and shared with the adapter, so the view and
     * adapter look up the manager with the same key.
     */
    public final WeakReference activityRef;
    public final EventBus thumbnailCache;

    @BindView(R.id.allTabViewLayout)
    LinearLayout mLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mGridRecyclerView;

    @BindView(R.id.addTabBtn)
    TextView mAddTabBtn;

    @BindView(R.id.deleteTabBtn)
    TextView mDeleteTabBtn;

    /**
     * Starts at 1, which updateSpanCount never picks, so its first call always installs a grid
     * layout manager.
     */
    public int columnCount = 1;
    public final TabGalleryAdapter adapter;

    public AllTabsView(Context context, final boolean incognitoDefaultOn, final WeakReference activityRef) {
        super(context);
        this.activityRef = activityRef;
        thumbnailCache = EventBus.get(context);

        LayoutInflater.from(context).inflate(R.layout.activity_all_tabs, this);

        ButterKnife.bind(this, this);
        int iconResId = R.string.icon_top_add_tab;

        // The incognito add-tab icon is used only when it was asked for and incognito is
        // available.
        if (incognitoDefaultOn && !LemonUtilities.isIncognitoUnavailable()) {
            iconResId = R.string.icon_top_add_tab_incognito;
        }
        mAddTabBtn.setText(iconResId);

        mAddTabBtn.setOnClickListener(new AddTabClickListener(2, this));
        mDeleteTabBtn.setOnClickListener(new ClickListener(0, this));

        adapter = new TabGalleryAdapter(new TabItemClickListener(0, this), new ClickHandler(0, this), activityRef);
        mGridRecyclerView.setAdapter(adapter);

        // Before layout getWidth() is still 0, so this first pass gives 2 columns; onSizeChanged
        // recomputes once the real width is known.
        updateSpanCount();
        // Opens the grid at the current tab.
        mGridRecyclerView.scrollToPosition(TabManager.getManager(activityRef).currentIndex);
    }

    @EventSubscriber
    public void onEvent(TabAddedEvent event) {
        Tab tab = event.tab;
        // The position is looked up in the manager's list, so the insert is reported where the tab
        // now sits.
        int index = TabManager.getManager(activityRef).tabs.indexOf(tab);
        adapter.notifyItemInserted(index);
    }

    @EventSubscriber
    public void onEvent(TabRemovedEvent event) {
        int tabIndex = event.position;
        adapter.notifyItemRemoved(tabIndex);
        int currentIndex = TabManager.getManager(activityRef).currentIndex;
        // -1 means there is no current tab; otherwise that item is rebound so its activated
        // highlight follows the new selection.
        if (currentIndex != -1) {
            adapter.notifyItemChanged(currentIndex);
            // scroll to new selected item
            mGridRecyclerView.smoothScrollToPosition(currentIndex);
        }
    }

    @EventSubscriber
    public void onEvent(TabUpdatedEvent event) {
        TabManager.getManager(activityRef);
        // this handler rebinds every item so the updated tab is redrawn
        adapter.notifyDataSetChanged();
    }

    @EventSubscriber()
    public void onEvent(TabStateEvent event) {
        TabManager manager = TabManager.getManager(activityRef);
        Tab theTab = event.tab;
        int index = manager.tabs.indexOf(theTab);
        // indexOf returns -1 for a tab that is no longer listed, and that case is skipped.
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public final void updateSpanCount() {
        // can be called whenever the view size changes
        int w = Math.round(this.getWidth() / (float) LemonUtilities.appContext.getResources().getDisplayMetrics().density);

        int newSpanCount = 1;
        if (w < 640) {
            newSpanCount = 2;
        } else if (w < 768) {
            newSpanCount = 3;
        } else if (w < 1024) {
            newSpanCount = 4;
        } else {
            newSpanCount = 5;
        }
        // The layout manager is replaced only when the count changes, so repeated size changes at
        // the same width do not rebuild it.
        if (columnCount != newSpanCount) {
            columnCount = newSpanCount;
            mGridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSpanCount();
    }

}
