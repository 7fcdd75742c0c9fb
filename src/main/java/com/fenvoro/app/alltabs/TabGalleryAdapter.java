/*
 * Supplies the tab grid shown by AllTabsView, one cell per tab in the activity's TabManager. All
 * cells share two click listeners, and each bind tags the root and the close button with its Tab
 * so those listeners can tell which tab was hit. Binding fills the title and a thumbnail taken, in
 * this order, from the tab's soft-referenced cache, a blocking load from TabScreenshotCache, or a
 * shared white placeholder, then marks the current tab as activated.
 */
package com.fenvoro.app.alltabs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Single;
import rx.Subscription;

import unnamed.ClickHandler;
import unnamed.TabItemClickListener;
import unnamed.TabScreenshotCache;
import unnamed.ThumbnailObserver;

public final class TabGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final View.OnClickListener tabClickListener;
    public final View.OnClickListener closeClickListener;
    public final WeakReference activityRef;

    public TabGalleryAdapter(TabItemClickListener tabClickListener, ClickHandler closeClickListener, WeakReference activityRef) {
        this.tabClickListener = tabClickListener;
        this.closeClickListener = closeClickListener;
        this.activityRef = activityRef;
    }

    @Override
    public final int getItemCount() {
        // Read live from the manager on each call; nothing is cached here.
        return TabManager.getManager(this.activityRef).tabs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the item layout's root are not
        // applied here.
        TabGalleryViewHolder viewHolder = new TabGalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_gallery, null));
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        // The same two listeners serve every cell; the tags set in onBindViewHolder identify the
        // tab.
        viewHolder.mRoot.setOnClickListener(this.tabClickListener);
        viewHolder.closeSingleTabBtn.setOnClickListener(this.closeClickListener);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TabGalleryViewHolder vHolder = (TabGalleryViewHolder) holder;
        TabManager manager = TabManager.getManager(this.activityRef);
        final Tab tab = manager.getTab(position);
        vHolder.mRoot.setTag(tab);
        vHolder.closeSingleTabBtn.setTag(tab);
        vHolder.text.setText(tab.getDisplayTitle());
        // The soft reference may have been cleared by the garbage collector, which sends the tab
        // down the load path again.
        Bitmap cachedBitmap = tab.cachedState != null ? (Bitmap) tab.cachedState.get() : null;
        if (cachedBitmap == null) {
            Single maybeBitmap = TabScreenshotCache.instance.loadAsync(tab.tabId, tab.incognito);

            final AtomicReference<Bitmap> resultRef = new AtomicReference();
            final AtomicReference<Throwable> errorRef = new AtomicReference();
            // The observer receives both references and the latch; their values are read only
            // after the latch is released.
            final CountDownLatch latch = new CountDownLatch(1);

            // block until the thumbnail lookup has delivered a result or an error
            Subscription cancellable = maybeBitmap.subscribe(new ThumbnailObserver(resultRef, latch, errorRef));

            try {
                // Skips waiting when the load already finished during subscribe.
                if (latch.getCount() != 0) {
                    latch.await();
                }
            } catch (InterruptedException e) {
                // Cancels the load, restores the interrupt flag for callers, and fails the bind.
                cancellable.unsubscribe();
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for subscription to complete.", e);
            }

            Throwable error = errorRef.get();
            if (error != null) {
                // Unchecked errors are rethrown as they are and checked ones are wrapped, so a
                // failed load fails the bind instead of showing the placeholder.
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }

                if (error instanceof Error) {
                    throw (Error) error;
                }
                throw new RuntimeException(error);
            }

            cachedBitmap = resultRef.get();
            if (cachedBitmap != null) {
                // Only a non-null result is cached, so a tab with no screenshot is looked up again
                // on its next bind.
                tab.cachedState = new SoftReference(cachedBitmap);
            }
        }
        if (cachedBitmap == null) {
            // One white RGB_565 bitmap is made lazily, sized from the first tab that needed it,
            // and shared by every tab without a thumbnail.
            if (Tab.defaultIcon == null) {
                Tab.defaultIcon = Bitmap.createBitmap(tab.viewWidth, tab.viewHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(Tab.defaultIcon);
                canvas.drawColor(Color.WHITE);
            }
            cachedBitmap = Tab.defaultIcon;
        }
        vHolder.imageView.setImageBitmap(cachedBitmap);
        // Highlights only the cell at the manager's current index.
        vHolder.mRoot.setActivated(manager.currentIndex == position);
    }
}
