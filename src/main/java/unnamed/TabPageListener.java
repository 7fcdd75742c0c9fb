package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Sends page lifecycle callbacks to history storage, URL handling and the event bus.
 */
public final class TabPageListener implements PageListener {

    public MultiTabActivity activity;

    public EventBus eventBus;

    public SessionStore sessionStore;

    public boolean loading;

    /** Records the visit in history unless the page is incognito or an about: page. */
    public static void navigateTo(PuffinPage puffinPage, String str, String str2, Bitmap bitmap, boolean z) {
        Db completable;
        if (puffinPage.incognito) {
            completable = Db.a();
        } else if (str == null || (str.length() >= 6 && str.substring(0, 6).equalsIgnoreCase("about:"))) {
            completable = Db.a();
        } else {
            StringUtils.history.getClass();
            // The history row is written only when dbHelper exists, and the work runs on the I/O
            // scheduler.
            if (AppHelper.dbHelper != null) {
                DatabaseTask task = new DatabaseTask(str, str2);
                Db.b(new InitTask(1, task)).e(RxSchedulers.getInstance().ioScheduler).c();
                AppHelper.scheduleFlush();
            }
            DownloadController downloadController = StringUtils.downloadController;
            BookmarkDatabase database = (BookmarkDatabase) downloadController.database;
            // A missing database becomes an error completable here, not a thrown exception.
            if (database == null) {
                NullPointerException e = new NullPointerException();
                completable = Db.b(new ErrorSource(1, e));
            } else {
                // An empty URL writes nothing, but onChanged still fires.
                completable = (str.isEmpty() ? Db.a() : Db.b(new HistoryWriteTask(database, str, bitmap, z, str2))).e(RxSchedulers.getInstance().ioScheduler);
                ((ChangeListener) downloadController.changeListener).onChanged();
            }
        }
        completable.c();
    }

    @Override
    public final void onHistoryUpdated(NavigationHistoryInfo navigationHistoryInfo) {
    }

    @Override
    public final void onPageStarted(PuffinPage puffinPage, String str) {
        String str2 = puffinPage.previousUrl;
        puffinPage.toString();
        if (!UrlFilter.shouldIgnore(str)) {
            ArrayList arrayList = LemonUtilities.specialUrls;
            // Skips the test-crash URL and URLs equal to previousUrl, so same-URL reloads are not
            // handled again.
            if (!(str.equals("puffin://test_crash")) && (str2 == null || !str2.equals(str))) {
                this.activity.handleFenvoroUrl(str);
            }
        }
        // Only the foreground tab posts a TabStateEvent.
        if (puffinPage.foreground) {
            TabStateEvent tabStateEvent = new TabStateEvent();
            this.eventBus.post(tabStateEvent);
        }
    }

    @Override
    public final void onPageCommit(PuffinPage puffinPage, String str) {
        // Only commits pass true as the last argument. Redirects and favicon updates pass false.
        navigateTo(puffinPage, str, null, null, true);
    }

    @Override
    public final void onIconsUpdated(IconLink[] iconLinkArr) {
    }

    @Override
    public final void onPageRedirect(PuffinPage puffinPage, String str) {
        String str2 = puffinPage.url;
        // Redirects with an empty target are ignored. Otherwise the page's current url is recorded
        // with the target as the second string.
        if (!StringUtils.isEmptyText(str)) {
            navigateTo(puffinPage, puffinPage.url, str, null, false);
        }
    }

    @Override
    public final void onFaviconReceived(PuffinPage puffinPage, Bitmap bitmap) {
        Objects.toString(bitmap);
        Objects.toString(puffinPage);
        // The favicon is stored against the page URL before the event is posted.
        navigateTo(puffinPage, puffinPage.url, null, bitmap, false);
        FaviconUpdatedEvent event = new FaviconUpdatedEvent(puffinPage.url, bitmap);
        this.eventBus.post(event);
    }

    @Override
    public final void onPageSnapshot(PuffinPage puffinPage, String str) {
        // A weak reference so the pending snapshot load does not keep a closed page alive.
        WeakReference weakReference = new WeakReference(puffinPage);
        Object obj = AppHelper.dbHelper;
        SnapshotTask snapshotTask = new SnapshotTask(puffinPage.url, 0, str);
        LoadTask task = new LoadTask(new nG(snapshotTask), new ConfigValue2(7));
        nG single = new nG(task);
        ViewState listener = new ViewState(weakReference);
        ErrorIgnorer errorIgnorer = ErrorIgnorer.INSTANCE;
        single.b(listener, errorIgnorer);
    }
}
