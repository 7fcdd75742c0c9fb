/*
 * Receives a tab's page callbacks and turns them into history and bookmark writes and event-bus
 * posts. navigateTo is the shared path: the URL, title and favicon callbacks all call it, and
 * unless the page is incognito or the url is null or an about: url, it submits a history task and
 * a bookmark upsert on the IO scheduler. Load-start forwards non-network urls to the activity and
 * posts a tab state event for visible pages. App titles start an asynchronous snapshot load whose
 * result goes to a ViewState holding the page weakly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import rx.Completable;

public final class TabPageListener implements PageCallbacks {

    public MultiTabActivity activity;

    public EventBus eventBus;

    public boolean loading;

    /** Built by the first PuffinPage of this listener and shared by all of its pages. */
    public DialogFactory dialogFactory;

    /** Records the visit in history unless the page is incognito or an about: page. */
    public static void navigateTo(PuffinPage puffinPage, String str, String str2, Bitmap bitmap, boolean z) {
        Completable completable;
        if (puffinPage.incognito) {
            completable = Completable.complete();
        } else if (str == null || (str.length() >= 6 && str.substring(0, 6).equalsIgnoreCase("about:"))) {
            // The about: test compares the first six characters ignoring case, so ABOUT:blank is
            // skipped too, while urls shorter than six characters go on to be recorded.
            completable = Completable.complete();
        } else {
            StringUtils.history.getClass();
            // The history write is fire-and-forget on the IO scheduler and is skipped when the db
            // helper is null; scheduleFlush follows each submit.
            if (AppHelper.dbHelper != null) {
                DatabaseTask task = new DatabaseTask(str, str2);
                Completable.fromAction(new InitTask(1, task)::run).subscribeOn(RxSchedulers.getInstance().ioScheduler).subscribe();
                AppHelper.scheduleFlush();
            }
            DownloadController downloadController = StringUtils.bookmarkController;
            BookmarkDatabase database = (BookmarkDatabase) downloadController.second;
            // A missing bookmark database becomes an error Completable instead of throwing here.
            if (database == null) {
                NullPointerException e = new NullPointerException();
                completable = Completable.error(e);
            } else {
                // An empty url completes at once; otherwise the upsert is built to run on the IO
                // scheduler. The cache is invalidated now, before the subscribe below starts that
                // work.
                completable = (str.isEmpty() ? Completable.complete() : Completable.fromEmitter(new BookmarkUpsertCallback(database, str, bitmap, z, str2))).subscribeOn(RxSchedulers.getInstance().ioScheduler);
                ((BookmarkCache) downloadController.third).invalidate();
            }
        }
        // Nothing in the chosen Completable runs until this subscribe, which every branch reaches.
        completable.subscribe();
    }

    @Override
    public final void onNavigationHistory(NavigationHistoryInfo navigationHistoryInfo) {
    }

    @Override
    public final void onLoadStarted(PuffinPage puffinPage, String str) {
        // The page's url is still the one it navigates away from.
        String str2 = puffinPage.url;
        puffinPage.toString();
        if (!URLUtil.isNetworkUrl(str)) {
            // Non-network urls go to the activity unless it is the test crash url or the page is
            // already on that url, so reloading the same internal url is not forwarded again.
            if (!(str.equals("puffin://test_crash")) && (str2 == null || !str2.equals(str))) {
                this.activity.handleInternalUrl(str);
            }
        }
        // Only the visible page posts its current tab state.
        if (puffinPage.visible) {
            TabStateEvent tabStateEvent = new TabStateEvent();
            tabStateEvent.tab = puffinPage.currentTab;
            this.eventBus.post(tabStateEvent);
        }
    }

    @Override
    public final void onUrlChanged(PuffinPage puffinPage, String str) {
        // Only URL changes pass true as the last argument. Title and favicon updates pass false.
        navigateTo(puffinPage, str, null, null, true);
    }

    @Override
    public final void onIconsReceived(IconLink[] iconLinkArr) {
    }

    @Override
    public final void onTitleChanged(PuffinPage puffinPage, String str) {
        String str2 = puffinPage.url;
        // An empty title is ignored. Otherwise the page's current url is recorded with the title
        // as the second string.
        if (!StringUtils.isEmpty(str)) {
            navigateTo(puffinPage, puffinPage.url, str, null, false);
        }
    }

    @Override
    public final void onFaviconReceived(PuffinPage puffinPage, Bitmap bitmap) {
        Objects.toString(bitmap);
        Objects.toString(puffinPage);
        // The favicon is recorded with the bitmap and then broadcast as a FaviconUpdatedEvent,
        // which the web view forwards to its page only when the bitmap is non-null.
        navigateTo(puffinPage, puffinPage.url, null, bitmap, false);
        FaviconUpdatedEvent event = new FaviconUpdatedEvent(puffinPage.url, bitmap);
        this.eventBus.post(event);
    }

    @Override
    public final void onAppTitleReceived(PuffinPage puffinPage, String str) {
        // The page is held weakly so the pending snapshot result does not keep it reachable;
        // errors go to ErrorConsumer.INSTANCE.
        WeakReference weakReference = new WeakReference(puffinPage);
        Object obj = AppHelper.dbHelper;
        SnapshotTask snapshotTask = new SnapshotTask(puffinPage.url, 0, str);
        LoadTask task = new LoadTask(new AsyncResult(snapshotTask), new ImageMapper(7));
        AsyncResult single = new AsyncResult(task);
        ViewState listener = new ViewState(weakReference);
        ErrorConsumer errorIgnorer = ErrorConsumer.INSTANCE;
        single.subscribe(listener, errorIgnorer);
    }
}
