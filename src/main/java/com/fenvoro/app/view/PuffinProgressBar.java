package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.PageProgressEvent;
import unnamed.MultiTaskRunnable;
import unnamed.DrawableUtils;
import unnamed.EventSubscriber;
import unnamed.TabContent;

/**
 * Page-load progress for the active tab, driven by PageProgressEvent. The bar is hidden when
 * there is no active tab, when the event comes from other content, or when progress is negative or
 * at least 100.
 */
public class PuffinProgressBar extends SeekBar {

    public static final int INITIAL_VALUE = 0;

    // Handler associated with the UI thread that created this SeekBarView
    public final Handler handler = new Handler();

    public Runnable progressRunnable, hideRunnable;
    public int progress;

    public WeakReference<? extends TabManager> activeTabProvider;

    public PuffinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public final void reset() {
        // -1 means no load is being tracked.
        progress = -1;
        setVisibility(View.GONE);

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    @EventSubscriber
    public void onPuffinViewProgressChanged(final PageProgressEvent event) {
        // discard event if container tab is not active associated ViewController

        Objects.toString(event.page);
        // With no active tab there is nothing to track, so the bar is reset.
        Tab activeTab = DrawableUtils.getActiveTab(activeTabProvider);
        if (activeTab == null) {
            reset();
            return;
        }

        TabContent activeViewController = activeTab.activeView;
        // An event from any content other than the active tab's view hides the bar.
        if (activeViewController != null && activeViewController == event.page) {
            progress = event.progress;
            // always show at least a small part of the bar
            setProgress(Math.max(progress, 5));

            // A value of 100 or more means the load is done. A negative value is handled the same
            // way further down.
            if (progress >= 100) {
                reset();
            } else if (progress >= 0) {
                setVisibility(View.VISIBLE);

                // Both pending runnables are cleared before posting, so only one hide timer ever
                // exists.
                if (hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                    hideRunnable = null;
                }
                if (progressRunnable != null) {
                    handler.removeCallbacks(progressRunnable);
                    progressRunnable = null;
                }
                // Each progress event restarts a 30-second timer, which reset() or the next event
                // cancels.
                handler.postDelayed(hideRunnable = new MultiTaskRunnable(15, this), TimeUnit.SECONDS.toMillis(30));
            } else {
                reset();
            }
        } else {
            Objects.toString(activeViewController);
            reset();
        }
    }

    public void setActiveTabProvider(WeakReference<? extends TabManager> v) {
        activeTabProvider = v;
    }
}
