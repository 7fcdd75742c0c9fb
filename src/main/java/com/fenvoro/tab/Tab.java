/*
 * Represents one browser tab that owns up to two lazily built views, a web page and a start-page
 * slot, and picks between them by URL: addresses starting with "about:startpage" go to the slot
 * and all others go to the page. init must supply the context and activity before anything builds
 * a view, because views are created through casts of that activity. The page reports back through
 * the callback methods, which update url, title, history and icons and ask each registered
 * TabManager to schedule a memory trim. setActive, switchView and release decide which view is
 * live and when views are dropped, and writeToParcel saves the tab's identity, addresses, titles,
 * history, desktop flag and timestamp.
 */
package com.fenvoro.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;

import rx.Scheduler;
import rx.Single;

import unnamed.ActivityLifecycleListener;
import unnamed.AsyncResult;
import unnamed.AsyncSource;
import unnamed.BookmarkChangedEvent;
import unnamed.CallableAction;
import unnamed.CallableSource;
import unnamed.DelayedRetryHandler;
import unnamed.ErrorConsumer;
import unnamed.EventBus;
import unnamed.HookFunction;
import unnamed.ListBackedOperator;
import unnamed.LoadTask;
import unnamed.MainThreadScheduler;
import unnamed.NavigationEvent;
import unnamed.ObjectPool;
import unnamed.PageCallbacks;
import unnamed.PageCreateParams;
import unnamed.RxHooks;
import unnamed.RxSchedulers;
import unnamed.SqlWhereBuilder;
import unnamed.StringUtils;
import unnamed.TabContent;
import unnamed.TabEvent;
import unnamed.TabSlot;
import unnamed.ThumbnailCallable;
import unnamed.TimeoutCallable;
import unnamed.TimeoutSingle;

public class Tab implements Parcelable, PageCallbacks {
    public Context context;
    public ActivityLifecycleListener activity;
    
    /**
     * TabManager adds itself here in createTab; closeTab clears the list when the tab is removed.
     */
    public final ObserverList pageObservers = new ObserverList<>();
    /**
     * Iterated as TabManager instances so that URL loads, URL changes and title changes each call
     * scheduleTrim.
     */
    public final ObserverList managerObservers = new ObserverList<>();
    
    /**
     * Comes from the identity hash code, because Tab does not override hashCode; it is passed to
     * every view and matched by TabManager.indexOfTabId.
     */
    public int tabId;
    /**
     * Copied from the activity's thumbnail size in init.
     */
    public int viewWidth;
    public int viewHeight;
    public String url;
    public String title;
    public Bitmap favicon;
    public String appTitle;
    public NavigationHistoryInfo navHistory;
    public boolean requestDesktopMode;
    public SoftReference cachedState;
    public boolean incognito;
    public PuffinPage webPage;
    public TabSlot startPageView;
    public String shortcutUrl;
    /**
     * Set at creation and on each activation; TabManager compares it to find the least and most
     * recently used tabs.
     */
    public long timestamp;
    public boolean active;
    /**
     * Holds webPage, startPageView or null; only switchView and release change it.
     */
    public TabContent activeView;
    public final HashMap extras;
    public boolean openInBackground;
    /**
     * Set by loadUrl and loaded into the page on the first activation that has no view; cleared
     * once the page reports its history.
     */
    public String pendingUrl;
    public EventBus eventBus;
    public static Bitmap defaultIcon;

    public Tab(boolean z) {
        this.cachedState = null;
        this.shortcutUrl = null;
        this.active = false;
        this.incognito = false;
        this.openInBackground = false;
        // The tab starts with an empty history at index -1 and an empty app title.
        this.tabId = hashCode();
        this.incognito = z;
        this.timestamp = System.currentTimeMillis();
        this.appTitle = "";
        this.extras = new HashMap<>();
        this.navHistory = new NavigationHistoryInfo(-1, new String[0], new String[0]);
    }

    /**
     * Uses the page title when it is non-empty, otherwise a resource label: the start-page label
     * for start-page URLs, the app's own label on the academy edition, or "untitled" for
     * everything else. If the label lookup throws, the start-page label is kept. url must be
     * non-null here.
     */
    public String getDisplayTitle() {
        if (!StringUtils.isEmpty(this.title)) {
            return this.title;
        }
        int i = R.string.untitled;
        if (this.url.startsWith("about:startpage")) {
            i = R.string.startpage;
            if (LemonUtilities.isAcademyEdition()) {
                try {
                    i = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0).labelRes;
                } catch (Exception e) {
                    // Keep the start page label.
                }
            }
        }
        return this.context.getString(i);
    }

    /**
     * Builds the web page only once. The desktop flag comes from the forced desktop mode or,
     * failing that, the stored preference, which defaults to true on the academy and desktop
     * editions. The tab registers in both of the page's observer lists so that page callbacks
     * reach it.
     */
    public final PuffinPage ensurePage() {
        if (this.webPage == null) {
            this.requestDesktopMode = LemonUtilities.isDesktopMode()
                    || StringUtils.settings.prefs.getBoolean("request_desktop_mode",
                            LemonUtilities.isAcademyEdition() || LemonUtilities.isDesktopEdition());
            PuffinPage puffinPage = new PuffinPage(new PageCreateParams((Activity) this.context, ((MultiTabActivity) this.activity).getTabPageListener(), this.tabId, !this.openInBackground, this.incognito), this.url, true, null);
            this.webPage = puffinPage;
            // webPage must be assigned first, because setDesktopMode only pushes the mode to a
            // non-null page.
            setDesktopMode(this.requestDesktopMode);
            puffinPage.currentTab = this;
            puffinPage.tabObservers.addObserver(this);
            this.webPage.pageEventObservers.addObserver(this);
            ((MultiTabActivity) this.activity).addTabView(this.webPage);
        }
        return this.webPage;
    }

    /**
     * Creates the start-page slot once, links it back to this tab and adds it to the activity.
     */
    public final TabContent ensureStartPageView() {
        if (this.startPageView == null) {
            this.startPageView = new TabSlot((MultiTabActivity) this.activity, this.tabId, this.incognito);
            this.startPageView.tab = this;
            ((MultiTabActivity) this.activity).addTabView(this.startPageView);
        }
        return this.startPageView;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Must run before loadUrl or any other method that builds a view, since those cast activity to
     * MultiTabActivity.
     */
    public final void init(Context context, ActivityLifecycleListener activityLifecycleListener) {
        this.context = context;
        this.activity = activityLifecycleListener;
        this.eventBus = EventBus.get(context);
        this.viewWidth = ((MultiTabActivity) activityLifecycleListener).mThumbnailWidth;
        this.viewHeight = ((MultiTabActivity) activityLifecycleListener).mThumbnailHeight;
    }

    /**
     * Clears the title so getDisplayTitle falls back to a label until onTitleChanged arrives. For
     * a start-page URL with no page yet, a page is still built but left inactive; if a page
     * exists, it also loads the start-page URL. Either way the chosen view loads str and is shown.
     */
    public final void loadUrl(String str) {
        this.url = str;
        this.pendingUrl = str;
        this.title = null;
        TabContent ensureStartPageView;
        if (str.startsWith("about:startpage")) {
            ensureStartPageView = ensureStartPageView();
            if (this.webPage == null) {
                ensurePage().setActive(false);
            } else {
                ensurePage().loadSection(str);
            }
        } else {
            ensureStartPageView = ensurePage();
        }
        ensureStartPageView.loadSection(str);
        switchView(ensureStartPageView);
        // Runs only for managers already registered; createTab registers after its first loadUrl
        // and so calls scheduleTrim itself.
        for (TabManager tabManager : (ObserverList<TabManager>) this.managerObservers) {
            tabManager.scheduleTrim();
        }
    }
    
    /**
     * If the start-page slot is showing and can go back inside itself, that takes priority.
     * Otherwise the previous URL comes from the stored history, and routeUrl picks the slot or the
     * page for it.
     */
    public final void goBack() {
        if (this.activeView != null && this.activeView == this.startPageView && this.startPageView.canGoBackInPage()) {
            this.startPageView.webView.goBack();
            return;
        }
        String prevUrl = this.navHistory.getPrevUrl();
        // At the first entry there is nothing to go back to.
        if (prevUrl == null) {
            return;
        }
        PuffinPage puffinPage = ensurePage();
        puffinPage.eventBus.post(new NavigationEvent());
        puffinPage.c(-1);
        puffinPage.removeCrashView();
        routeUrl(prevUrl);
    }

    /** Loads the tab's URL again, building its view first when there is none. */
    public final void reload() {
        loadUrl(this.url);
    }

    /**
     * Runs the capture on the I/O scheduler and delivers its outcome on the main thread to a
     * subscriber that gets i and this tab; errors go to the shared error consumer.
     */
    public final void saveThumbnail(int i, Bitmap bitmap) {
        Single capture = new AsyncResult(new CallableAction(new ThumbnailCallable(this, bitmap))).subscribeOn(RxSchedulers.getInstance().ioScheduler);
        new AsyncResult(new LoadTask(capture, new SqlWhereBuilder(25, this))).observeOn(MainThreadScheduler.get()).subscribe(new ObjectPool(i, this), ErrorConsumer.INSTANCE);
    }

    /**
     * Unlike ensurePage, builds the page with no URL but with the saved navHistory, so the page is
     * created from history rather than from url. A start-page URL is then reloaded into the slot
     * and shown; any other URL shows the page.
     */
    public final void ensurePageShown() {
        if (this.webPage == null) {
            PuffinPage puffinPage = new PuffinPage(new PageCreateParams((Activity) this.context, ((MultiTabActivity) this.activity).getTabPageListener(), this.tabId, !this.openInBackground, this.incognito), null, true, this.navHistory);
            this.webPage = puffinPage;
            setDesktopMode(this.requestDesktopMode);
            puffinPage.currentTab = this;
            puffinPage.tabObservers.addObserver(this);
            this.webPage.pageEventObservers.addObserver(this);
            this.webPage.setActive(true);
            ((MultiTabActivity) this.activity).addTabView(this.webPage);
        }
        if (this.url.startsWith("about:startpage")) {
            TabContent ensureStartPageView = ensureStartPageView();
            ensureStartPageView.loadSection(this.url);
            switchView(ensureStartPageView);
            return;
        }
        switchView(this.webPage);
    }

    /**
     * Activating a tab with no view rebuilds it and loads any pending URL into the page once. The
     * timestamp is refreshed so the tab counts as recently used. Deactivating only turns the
     * current view off; no view is released.
     */
    public final void setActive(boolean z) {
        this.active = z;
        if (z) {
            if (this.activeView == null) {
                ensurePageShown();
                if (this.pendingUrl != null) {
                    this.webPage.loadSection(this.pendingUrl);
                    this.pendingUrl = null;
                }
            }
            this.timestamp = System.currentTimeMillis();
            this.activeView.setActive(true);
            ((MultiTabActivity) this.activity).addTabView(this.activeView);
            return;
        }
        if (this.activeView != null) {
            this.activeView.setActive(false);
        }
    }

    /**
     * Maps true to mode 1 and false to mode 2, and only pushes a mode that differs from the page's
     * current browserMode. For example, a page in mode 2 with z true is switched to mode 1;
     * calling again with true does nothing.
     */
    public final void setDesktopMode(boolean z) {
        Objects.toString(this.webPage);
        this.requestDesktopMode = z;
        if (this.webPage != null) {
            PuffinPage puffinPage = this.webPage;
            puffinPage.toString();
            int requestDesktopSite = z ? 1 : 2;
            if (requestDesktopSite != puffinPage.browserMode) {
                if (requestDesktopSite != 0 || puffinPage.browserMode != 2) {
                    puffinPage.browserClient.getMobileBrowserSettingNativeCallback();
                    puffinPage.browserMode = requestDesktopSite;
                    puffinPage.nsbm(requestDesktopSite);
                }
            }
        }
    }

    /**
     * Chains a source over a one-element list, a 5-second timeout on the computation scheduler
     * whose fallback comes from TimeoutCallable, and a retry stage that shares the same list. The
     * result is observed on the main thread; TabManager.fetchCurrentHistory wraps it.
     */
    public final Single fetchWithTimeout() {
        ArrayList arrayList = new ArrayList<>(1);
        AsyncSource source = new ListBackedOperator(this, arrayList);
        // Every stage goes through the global assembly hook when one is installed.
        HookFunction sourceHook = RxHooks.onAssembly;
        AsyncSource hookedSource = sourceHook != null ? (AsyncSource) sourceHook.apply(source) : source;
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = RxSchedulers.getInstance().computationScheduler;
        AsyncSource fallback = new CallableSource(new TimeoutCallable());
        HookFunction fallbackHook = RxHooks.onAssembly;
        AsyncSource hookedFallback = fallbackHook != null ? (AsyncSource) fallbackHook.apply(fallback) : fallback;
        AsyncSource timeout = new TimeoutSingle(hookedSource, 5L, unit, scheduler, hookedFallback);
        HookFunction timeoutHook = RxHooks.onAssembly;
        AsyncSource hookedTimeout = timeoutHook != null ? (AsyncSource) timeoutHook.apply(timeout) : timeout;
        ListBackedOperator retrying = new ListBackedOperator(hookedTimeout, 1, new DelayedRetryHandler(this, arrayList, 15, false));
        return new AsyncResult(retrying).observeOn(MainThreadScheduler.get());
    }

    /**
     * With z true the page is destroyed and activeView is cleared; with z false only the page's
     * native memory is trimmed, and activeView survives only if it is that page. The slot is
     * destroyed in both cases, and a later setActive(true) with a null activeView rebuilds through
     * ensurePageShown.
     */
    public final void release(boolean z) {
        // The start page view is destroyed below, so only a page view may stay active.
        if (this.activeView != this.webPage || z) {
            this.activeView = null;
        }
        if (this.webPage != null) {
            if (z) {
                PuffinPage puffinPage = this.webPage;
                // webPage is nulled before destroy, so the tab no longer refers to the page being
                // torn down.
                this.webPage = null;
                puffinPage.destroy();
            } else {
                this.webPage.nativeTrimMemory();
            }
        }
        if (this.startPageView != null) {
            this.startPageView.destroy();
            this.startPageView = null;
        }
    }

    @Override
    public final void onNavigationHistory(NavigationHistoryInfo navigationHistoryInfo) {
        // This history feeds goBack and ensurePageShown. Clearing pendingUrl afterwards stops a
        // later activation from loading that URL again.
        this.navHistory = navigationHistoryInfo;
        Objects.toString(navigationHistoryInfo);
        TabEvent tabEvent = new TabEvent(14);
        new WeakReference<>(this);
        this.eventBus.post(tabEvent);
        this.pendingUrl = null;
    }

    @Override
    public final void onLoadStarted(PuffinPage puffinPage, String str) {
    }

    @Override
    public final void onUrlChanged(PuffinPage puffinPage, String str) {
        // routeUrl switches to the view that matches the new URL, then each manager is asked to
        // trim.
        this.url = str;
        routeUrl(str);
        for (TabManager tabManager : (ObserverList<TabManager>) this.managerObservers) {
            tabManager.scheduleTrim();
        }
    }

    @Override
    public final void onIconsReceived(IconLink[] iconLinkArr) {
        // Picks the icon that best matches the shortcut size at the screen density; shortcutUrl
        // becomes null when no icon is chosen.
        IconLink findBestMatchedIcon = IconLink.findBestMatchedIcon(iconLinkArr, IconLink.DESIRED_SHORTCUT_SIZE, this.context.getResources().getDisplayMetrics().density);
        this.shortcutUrl = findBestMatchedIcon == null ? null : findBestMatchedIcon.url;
    }

    @Override
    public final void onTitleChanged(PuffinPage puffinPage, String str) {
        this.title = str;
        // A title change posts a bookmark event and asks each manager to trim.
        BookmarkChangedEvent bookmarkChangedEvent = new BookmarkChangedEvent();
        new WeakReference<>(this);
        this.eventBus.post(bookmarkChangedEvent);
        for (TabManager tabManager : (ObserverList<TabManager>) this.managerObservers) {
            tabManager.scheduleTrim();
        }
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(this.tabId);
        objArr[1] = Long.valueOf(this.timestamp);
        objArr[2] = this.title == null ? "null" : this.title;
        objArr[3] = this.url;
        objArr[4] = this.activeView == null ? "null" : this.activeView.toString();
        return String.format(Locale.ENGLISH, "Tab - tabId[%d] timestamp[%d] title[%s] url[%s] activeView[%s]", objArr);
    }

    @Override
    public final void onFaviconReceived(PuffinPage puffinPage, Bitmap bitmap) {
        this.favicon = bitmap;
    }

    @Override
    public final void onAppTitleReceived(PuffinPage puffinPage, String str) {
        // Null or empty titles are ignored, so the last non-empty app title stays.
        if (str != null && !str.isEmpty()) {
            this.appTitle = str;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes tabId, url, title, appTitle, navHistory, the desktop flag as a byte and timestamp
        // in that order, so any reader must use the same order. Views and the favicon are not
        // written.
        parcel.writeInt(this.tabId);
        parcel.writeString(this.url);
        parcel.writeString(this.title);
        parcel.writeString(this.appTitle);
        parcel.writeParcelable(this.navHistory, i);
        parcel.writeByte((byte) (this.requestDesktopMode ? 1 : 0));
        parcel.writeLong(this.timestamp);
    }

    /**
     * Does nothing when tabContent is already active. Otherwise the old view is turned off and the
     * new one takes the tab's own active flag, so a background tab shows an inactive view.
     * tabContent must be non-null.
     */
    public final void switchView(TabContent tabContent) {
        if (tabContent != this.activeView) {
            if (this.activeView != null) {
                this.activeView.setActive(false);
            }
            this.activeView = tabContent;
            this.activeView.setActive(this.active);
        }
    }

    public final void routeUrl(String str) {
        TabContent ensurePage;
        if (str.startsWith("about:startpage")) {
            ensurePage = this.startPageView;
        } else {
            ensurePage = this.webPage;
        }
        if (ensurePage == null) {
            ensurePage = str.startsWith("about:startpage") ? ensureStartPageView() : ensurePage();
            if (ensurePage != this.activeView) {
                ensurePage.loadSection(str);
            }
        }
        switchView(ensurePage);
    }
}
