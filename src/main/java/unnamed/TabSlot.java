/*
 * Gives each tab a slot on a web view shared per context. The first slot for a context creates,
 * registers and caches the view, and later slots reuse it. The view's servedPageId records which
 * tabId it currently shows. Activating a slot loads its url only if another tab is served. Every
 * slot observes the view, so a snapshot goes only to the served tab. destroy deactivates the slot,
 * clears the served id if it was this tab, and stops observing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.tab.Tab;

import org.chromium.base.ObserverList;

public final class TabSlot implements TabContent, SnapshotObserver {
    /**
     * Keyed by context, so slots created with the same context share one view.
     */
    public static final SimpleArrayMap viewCache = new SimpleArrayMap();
    /**
     * Set by loadSection. Until then it is null, and reload or setActive pass it on as it is.
     */
    public String url = null;
    public Tab tab = null;
    public final int tabId;
    public final PuffinWebView webView;

    public TabSlot(Context context, int tabId, boolean enableJavascript) {
        this.tabId = tabId;
        SimpleArrayMap activityMap = viewCache;
        PuffinWebView puffinWebView = (PuffinWebView) activityMap.getOrDefault(context, null);
        if (puffinWebView == null) {
            puffinWebView = ((MultiTabActivity) context).createWebView(true);
            puffinWebView.register();
            activityMap.put(context, puffinWebView);
        }
        this.webView = puffinWebView;
        // captureSnapshot walks these observers to find the slot of the served tab.
        this.webView.observers.addObserver(this);
    }

    public final boolean canGoBackInPage() {
        if (!this.webView.canGoBack()) {
            return false;
        }
        String fragment = Uri.parse(this.webView.getUrl()).getFragment();
        // True only when the fragment splits on "/" into more than two parts. Example: "a/b/c"
        // gives three, so true, while "a/b" gives two, so false.
        return fragment != null && fragment.split("/").length > 2;
    }

    @Override
    public final void reload() {
        PuffinWebView puffinWebView = this.webView;
        int servedPageId = puffinWebView.getServedPageId();
        int i = this.tabId;
        // When the view serves another tab, reloading means loading this tab's url. Otherwise the
        // view's own reload runs.
        if (i != servedPageId) {
            puffinWebView.loadPage(i, this.url);
        } else {
            puffinWebView.reload();
        }
    }

    @Override
    public final void requestFocus() {
        this.webView.requestFocus();
    }

    public final void destroy() {
        // Deactivating first hides the view if this tab is served, before the served id is
        // cleared.
        setActive(false);
        PuffinWebView puffinWebView = this.webView;
        if (puffinWebView.servedPageId == this.tabId) {
            puffinWebView.servedPageId = -1;
        }
        puffinWebView.observers.removeObserver(this);
    }

    @Override
    public final void setActive(boolean active) {
        PuffinWebView puffinWebView = this.webView;
        int i = this.tabId;
        // This tab's page is loaded only when the view shows another tab. The slot then claims the
        // view.
        if (active && i != puffinWebView.getServedPageId()) {
            puffinWebView.loadPage(i, this.url);
        }
        if (active) {
            puffinWebView.servedPageId = i;
            puffinWebView.setActivated(true);
            if (puffinWebView.allowRequestFocus) {
                puffinWebView.requestFocus();
            }
            puffinWebView.setVisibility(0);
        } else if (puffinWebView.servedPageId == i) {
            puffinWebView.setActivated(false);
            puffinWebView.setVisibility(8);
        }
    }

    @Override
    public final void setAllowRequestFocus(boolean allow) {
        this.webView.setAllowRequestFocus(allow);
    }

    @Override
    public final void captureSnapshot(int quality) {
        PuffinWebView puffinWebView = this.webView;
        int servedPageId = puffinWebView.getServedPageId();
        int i = this.tabId;
        // Only the served tab can snapshot, since the shared view shows only its page.
        if (i != servedPageId) {
            return;
        }
        puffinWebView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = puffinWebView.getDrawingCache(true);
        if (drawingCache != null) {
            // The copy outlives destroyDrawingCache below. A null cache passes null on to
            // saveThumbnail.
            drawingCache = drawingCache.copy(Bitmap.Config.RGB_565, true);
        }
        puffinWebView.setDrawingCacheEnabled(false);
        puffinWebView.destroyDrawingCache();
        // Hand the snapshot to the tab whose page the shared view is serving.
        for (SnapshotObserver observer : (ObserverList<SnapshotObserver>) puffinWebView.observers) {
            int activePageId = puffinWebView.servedPageId;
            TabSlot slot = (TabSlot) observer;
            if (activePageId != slot.tabId) {
                continue;
            }
            Tab tab = slot.tab;
            // A slot with no tab is skipped.
            if (tab != null) {
                tab.saveThumbnail(quality, drawingCache);
            }
        }
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    @Override
    public final void loadSection(String path) {
        // The marker must sit after the first character. Example: "p/download" matches at index 1,
        // but "/download" sits at index 0 and falls through to top sites.
        if (path.indexOf("/download") > 0) {
            this.url = ChestnutClient.instance.getDownloadUrl();
        } else if (path.indexOf("/reading_list") > 0) {
            this.url = ChestnutClient.instance.getBookmarksUrl() + "&readingList=1";
        } else {
            this.url = ChestnutClient.instance.getTopSitesUrl();
        }
        // Loads under this tab's id whether or not the view currently serves it.
        this.webView.loadPage(this.tabId, this.url);
    }
}
