/*
 * Keeps the ordered tab list for one window, normal or incognito, tracks the selected position in
 * currentIndex (-1 when nothing is selected), and turns typed text into URLs before creating or
 * loading tabs. createTab registers the manager in each new tab's observer lists so the tabs call
 * back into scheduleTrim. selectTab and closeTab move activation between tabs and post focus,
 * change, removal and count events on the context's EventBus. Memory is handled by an optional
 * MemoryTrimmer, which scheduleTrim posts only when it is not already scheduled, and by
 * releaseOldestTab and updateMemoryState, which release pages chosen by position or timestamp.
 */
package com.fenvoro.tab;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

import unnamed.ActiveTabChangedEvent;
import unnamed.ActivityLifecycleListener;
import unnamed.AsyncCompletion;
import unnamed.CompletableAdapter;
import unnamed.ConstantUtils;
import unnamed.EventBus;
import unnamed.MemoryCheckTask;
import unnamed.MemoryTrimmer;
import unnamed.ScheduledCallback;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.TabAddedEvent;
import unnamed.TabContent;
import unnamed.TabCountChangedEvent;
import unnamed.TabEvent;
import unnamed.TabFocusEvent;
import unnamed.TabRemovedEvent;
import unnamed.TabScreenshotCache;

public class TabManager implements Parcelable {
    public final Context context;
    public final ActivityLifecycleListener activity;
    public EventBus eventBus;
    /**
     * Passed to every Tab this manager creates.
     */
    public final boolean incognito;
    /**
     * Null unless the constructor's z2 is true, in which case scheduleTrim does nothing.
     */
    public MemoryTrimmer memoryTrimmer;
    /**
     * When false, closing the last tab posts a callback 100 ms later.
     */
    public boolean keepOpen;
    public ArrayList tabs = new ArrayList<>();
    public int currentIndex = -1;
    /**
     * Bound to the thread that constructs the manager.
     */
    public final Handler handler = new Handler();
    /**
     * Total PSS from Debug.MemoryInfo, in kilobytes; 0 until updateMemoryState(true) runs.
     */
    public int memoryUsage = 0;
    public int maxLiveTabs = 0;
    /** Set when the activity that owns this manager is destroyed. */
    public boolean destroyed;
    /** Pages released to save memory. */
    public int discardedCount;

    /**
     * Returns null both for a null reference and for a cleared one.
     */
    public static TabManager getManager(WeakReference weakReference) {
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return (TabManager) weakReference.get();
    }

    /**
     * eventBus is only looked up when context is non-null. With z2 true, a trimmer bound to this
     * manager is registered with the shared BrowserClient's tab listeners.
     */
    public TabManager(Context context, boolean z, boolean z2, ActivityLifecycleListener activityLifecycleListener) {
        this.context = context;
        this.incognito = z;
        this.activity = activityLifecycleListener;
        if (context != null) {
            this.eventBus = EventBus.get(context);
        }
        if (z2) {
            MemoryTrimmer memoryTrimmer = new MemoryTrimmer();
            memoryTrimmer.manager = this;
            memoryTrimmer.handler = new Handler();
            memoryTrimmer.scheduled = false;
            BrowserClient.instance.tabListeners.addObserver(memoryTrimmer);
            this.memoryTrimmer = memoryTrimmer;
        }
    }

    /**
     * Picks the tab with the smallest timestamp earlier than now whose active view is a page not
     * marked keepAlive. For example, with timestamps 100 and 50 where the tab at 50 is kept alive,
     * the tab at 100 is chosen. Start-page tabs are never chosen. The tab is released, counted and
     * removed from the given list, not from tabs unless that is the same list.
     */
    public static void releaseOldestTab(TabManager manager, ArrayList list, boolean z) {
        long oldestTimestamp = System.currentTimeMillis();
        Tab oldest = null;
        for (Tab tab : (ArrayList<Tab>) list) {
            long timestamp = tab.timestamp;
            if (timestamp < oldestTimestamp) {
                TabContent tabContent = tab.activeView;
                if (tabContent instanceof PuffinPage && !((PuffinPage) tabContent).keepAlive) {
                    oldest = tab;
                    oldestTimestamp = timestamp;
                }
            }
        }
        if (oldest != null) {
            oldest.toString();
            oldest.release(z);
            manager.discardedCount++;
            list.remove(oldest);
        }
    }

    public final String resolveUrl(String str, boolean z) {
        String str2;
        if (str == null) {
            SettingsStore settings = StringUtils.settings;
            int mode;
            // Mode 2 opens the start page; 0 means no valid mode is stored.
            if (LemonUtilities.isStartPageForced() || (mode = ConstantUtils.openTabModeValueOf(settings.prefs.getString("new_tab_mode", "START_PAGE"))) == 0) {
                mode = 2;
            }
            if (mode == 2) {
                str2 = "about:startpage";
            } else {
                String defaultHomePage = LemonUtilities.appContext.getString(R.string.default_homepage);
                str2 = settings.prefs.getString("set_home_page", defaultHomePage);
            }
        } else {
            String trimmed = str.trim();
            boolean hasSpace = trimmed.indexOf(' ') != -1;
            Matcher matcher = LemonUtilities.schemePattern.matcher(trimmed);
            if (matcher.matches()) {
                String scheme = matcher.group(1);
                String lowerScheme = scheme.toLowerCase();
                if (!lowerScheme.equals(scheme)) {
                    trimmed = lowerScheme + matcher.group(2);
                }
                str2 = hasSpace && Patterns.WEB_URL.matcher(trimmed).matches() ? trimmed.replace(" ", "%20") : trimmed;
            } else if (!hasSpace && Patterns.WEB_URL.matcher(trimmed).matches()) {
                str2 = URLUtil.guessUrl(trimmed);
            } else {
                str2 = str;
            }
        }
        return z && (!StringUtils.isEmpty(str2) && !str2.equals("puffin://test_crash") || str.startsWith("fenvoro://") || str.startsWith("puffin://")) ? ((MultiTabActivity) this.activity).handleInternalUrl(str2) : str2;
    }

    public final void openHomePage() {
        createTab(null, false, true);
    }

    /**
     * Resolves str without internal handling; when z2 is true, the tab at index size, its own
     * position, is selected.
     */
    public final Tab createTab(String str, boolean z, boolean z2) {
        int size = this.tabs.size();
        String resolveUrl = resolveUrl(str, false);
        Tab tab = getTab(size);
        if (tab == null) {
            int size2 = this.tabs.size();
            tab = new Tab(this.incognito);
            tab.url = "";
            tab.openInBackground = z;
            // init must come before loadUrl, which builds views through the activity. The
            // observers are added after loadUrl, so that first load does not reach this manager,
            // and the explicit scheduleTrim below covers it.
            tab.init(this.context, this.activity);
            tab.loadUrl(resolveUrl);
            tab.pageObservers.addObserver(this);
            tab.managerObservers.addObserver(this);
            this.tabs.add(tab);
            if (z2) {
                selectTab(size);
            }
            TabAddedEvent tabAddedEvent = new TabAddedEvent(tab);
            EventBus eventBus = this.eventBus;
            eventBus.post(tabAddedEvent);
            // Reports the tab count before and after, for example 2 and 3.
            eventBus.post(new TabCountChangedEvent(size2, size2 + 1));
            scheduleTrim();
        } else {
            tab.loadUrl(resolveUrl);
            if (z2) {
                selectTab(size);
            }
        }
        return tab;
    }

    /**
     * Uses internal URL handling and does nothing when no tab is selected.
     */
    public final void loadUrlInCurrentTab(String str) {
        Tab tab = getTab(this.currentIndex);
        if (tab != null) {
            tab.loadUrl(resolveUrl(str, true));
        }
    }

    /**
     * Reuses a tab whose URL matches the resolved address without regard to case, preferring the
     * current tab; otherwise it opens and selects a new one, so the final selectTab call does not
     * change the selection.
     */
    public final void selectOrOpen(String str) {
        String resolveUrl = resolveUrl(str, false);
        int indexOfUrl = indexOfUrl(resolveUrl);
        if (indexOfUrl == -1) {
            indexOfUrl = this.tabs.indexOf(createTab(resolveUrl, false, true));
        }
        selectTab(indexOfUrl);
    }

    /**
     * The old tab is deactivated before the new one is activated. ActiveTabChangedEvent is posted
     * even when the new index has no tab, for example -1.
     */
    public final void selectTab(int i) {
        if (this.currentIndex != i) {
            int i2 = this.currentIndex;
            this.currentIndex = i;
            Tab tab = getTab(i2);
            if (tab != null) {
                tab.setActive(false);
            }
            Tab tab2 = getTab(this.currentIndex);
            EventBus eventBus = this.eventBus;
            if (tab2 != null) {
                eventBus.post(new TabFocusEvent(21));
                tab2.setActive(true);
            }
            eventBus.post(new ActiveTabChangedEvent());
        }
    }

    /**
     * Keeps at most one trim run pending and fires it 60 seconds later; the scheduled flag stays
     * set until the trimmer clears it.
     */
    public final void scheduleTrim() {
        if (this.memoryTrimmer != null && !this.memoryTrimmer.scheduled) {
            this.memoryTrimmer.scheduled = true;
            this.memoryTrimmer.handler.postDelayed(this.memoryTrimmer, 60000L);
        }
    }

    /**
     * Completes empty when no tab is selected or the selected tab has no view.
     */
    public final AsyncCompletion fetchCurrentHistory() {
        Tab tab = getTab(this.currentIndex);
        if (tab != null && tab.activeView != null) {
            return AsyncCompletion.wrap(new CompletableAdapter(tab.fetchWithTimeout()));
        }
        return AsyncCompletion.empty();
    }

    /**
     * With z true, stores the measured PSS and sets maxLiveTabs to two thirds of the page count,
     * but never less than 3. For example, 7 pages gives 14/3 = 4, and 2 pages gives 1, raised to
     * 3. The check task runs only when PSS is non-zero. With z false, every tab except the current
     * one is released without destroying its page.
     */
    public final void updateMemoryState(boolean z) {
        if (z) {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            this.memoryUsage = memoryInfo.getTotalPss();
            this.maxLiveTabs = countPages();
            this.maxLiveTabs = Math.max((this.maxLiveTabs * 2) / 3, 3);
            if (this.memoryUsage != 0) {
                new MemoryCheckTask(this).execute(new Void[0]);
            }
            return;
        }
        Iterator it = this.tabs.iterator();
        while (it.hasNext()) {
            Tab tab = (Tab) it.next();
            if (this.tabs.indexOf(tab) != this.currentIndex) {
                Objects.toString(tab);
                tab.release(false);
            }
        }
    }

    /**
     * i must be in range; the tab is read without a null check.
     */
    public final void closeTab(int i) {
        Tab tab = getTab(i);
        TabContent tabContent = tab.activeView;
        PuffinPage puffinPage = tabContent instanceof PuffinPage ? (PuffinPage) tabContent : null;
        TabEvent tabEvent = new TabEvent(15);
        new WeakReference<>(puffinPage);
        EventBus eventBus = this.eventBus;
        eventBus.post(tabEvent);
        // The replacement is chosen while the closing tab is still current and in the list, so
        // findMostRecentInactive skips it; indices above i then shift down by one. For example,
        // closing current tab 1 of four when tab 3 is most recent gives a new currentIndex of 2.
        // Closing the only tab gives -1.
        boolean z = i == this.currentIndex;
        if (z) {
            this.currentIndex = findMostRecentInactive();
        }
        int size = this.tabs.size();
        this.tabs.remove(i);
        // Destroys the tab's views and clears its observer lists, so the closed tab no longer
        // calls back into this manager. Its cached screenshot is then deleted asynchronously.
        tab.release(true);
        tab.cachedState = null;
        tab.pageObservers.clear();
        tab.managerObservers.clear();
        TabScreenshotCache.instance.deleteAsync(tab.tabId, tab.incognito);
        if (this.currentIndex > i) {
            this.currentIndex--;
        }
        if (z) {
            Tab tab2 = getTab(this.currentIndex);
            if (tab2 != null) {
                eventBus.post(new TabFocusEvent(21));
                tab2.setActive(true);
            }
            eventBus.post(new ActiveTabChangedEvent());
        }
        eventBus.post(new TabRemovedEvent(i));
        eventBus.post(new TabCountChangedEvent(size, size - 1));
        scheduleTrim();
        // When the list is now empty and keepOpen is false, a callback is posted after 100 ms.
        if (this.tabs.size() != 0 || this.keepOpen) {
            return;
        }
        this.handler.postDelayed(new ScheduledCallback(15, this), 100L);
    }

    /**
     * Returns the first tab's page that is not natively destroyed and whose gri() equals i, or
     * null when no tab matches.
     */
    public final PuffinPage findPageById(int i) {
        PuffinPage puffinPage = null;
        for (Tab tab : (ArrayList<Tab>) this.tabs) {
            if (tab.webPage != null && !tab.webPage.isNativeDestroyed() && tab.webPage.gri() == i) {
                puffinPage = tab.webPage;
            }
            if (puffinPage != null) {
                break;
            }
        }
        return puffinPage;
    }

    /**
     * The current tab is checked first, so it wins over a matching tab earlier in the list;
     * otherwise the first matching index is returned. Matching ignores case, and -1 means there is
     * no match.
     */
    public final int indexOfUrl(String str) {
        Tab tab = getTab(this.currentIndex);
        if (tab != null && tab.getUrl().equalsIgnoreCase(str)) {
            return this.currentIndex;
        }
        for (Tab tab2 : (ArrayList<Tab>) this.tabs) {
            if (tab2.getUrl().equalsIgnoreCase(str)) {
                return this.tabs.indexOf(tab2);
            }
        }
        return -1;
    }

    /**
     * Returns null when no tab is selected, and also when the selected tab has no view.
     */
    public final TabContent getCurrentView() {
        Tab tab = getTab(this.currentIndex);
        if (tab == null) {
            return null;
        }
        return tab.activeView;
    }

    /**
     * Counts only tabs whose live view is a page; start-page tabs and released tabs are not
     * counted.
     */
    public final int countPages() {
        int i = 0;
        for (Tab tab : (ArrayList<Tab>) this.tabs) {
            if (tab.activeView instanceof PuffinPage) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the index with the largest timestamp other than currentIndex. Ties keep the earlier
     * index because the comparison is strict, and -1 is returned when there is no other tab.
     */
    public final int findMostRecentInactive() {
        int i = -1;
        long j = -1;
        for (int i2 = 0; i2 < this.tabs.size(); i2++) {
            long timeStamp = ((Tab) this.tabs.get(i2)).timestamp;
            if (timeStamp > j && i2 != this.currentIndex) {
                j = timeStamp;
                i = i2;
            }
        }
        return i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the tab count and currentIndex, then each Tab through its own writeToParcel, in list
     * order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.tabs.size());
        parcel.writeInt(this.currentIndex);
        this.tabs.size();
        toString();
        for (int i2 = 0; i2 < this.tabs.size(); i2++) {
            parcel.writeParcelable((Tab) this.tabs.get(i2), i);
        }
    }

    /**
     * Returns the position of the first tab with that id, or -1 when no tab has it.
     */
    public final int indexOfTabId(int i) {
        int i2 = 0;
        for (Tab tab : (ArrayList<Tab>) this.tabs) {
            if (tab.tabId == i) {
                return i2;
            }
            i2++;
        }
        return -1;
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    public final Tab getTab(int i) {
        if (i < 0 || i >= this.tabs.size()) {
            return null;
        }
        return (Tab) this.tabs.get(i);
    }
}
