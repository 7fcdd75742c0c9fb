/*
 * Tests the start page's bridge calls on ChestnutClient: bookmark and folder edits, most-visited
 * sites built from bookmark upserts, and browsing history paging and removal. Robolectric runs a
 * plain Application, so setUp wires by hand the static settings store, the bookmark controller,
 * the history database and the client's host and event bus that these calls read. Each test then
 * calls the native callbacks directly and checks their results and the refresh events posted to
 * the bus.
 */
package com.fenvoro.chestnut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.lemonade.LemonUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.BookmarkCache;
import unnamed.BookmarkDatabase;
import unnamed.BookmarkUpsertCallback;
import unnamed.BookmarksUpdatedEvent;
import unnamed.CompletionEmitter;
import unnamed.DownloadController;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.FaviconStore;
import unnamed.HistoryColumns;
import unnamed.SettingsStore;
import unnamed.StartPageSettings;
import unnamed.StringUtils;

/**
 * The plain Application keeps the app's own startup from running, which is why every static below
 * is set by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChestnutClientTest {
    private Context context;
    private ChestnutClient client;
    private BookmarkDatabase bookmarks;

    /**
     * Counts BookmarksUpdatedEvent deliveries from the bus, so a test can check how many refreshes
     * its edits caused.
     */
    public static class Listener {
        public int refreshes;

        @EventSubscriber
        public void onEvent(BookmarksUpdatedEvent event) {
            refreshes++;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LemonUtilities.appContext = context;
        SettingsStore settings = new SettingsStore();
        settings.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settings.editor = settings.prefs.edit();
        StringUtils.settings = settings;
        DownloadController controller = new DownloadController();
        // A fresh bookmarks database at version 5 and a cache whose handler posts to the main
        // looper; the four controller fields hold the context, database, cache and favicon store.
        bookmarks = new BookmarkDatabase(context, "bookmarks.db", null, 5);
        BookmarkCache cache = new BookmarkCache();
        cache.handler = new Handler(Looper.getMainLooper());
        controller.first = context;
        controller.second = bookmarks;
        controller.third = cache;
        controller.fourth = new FaviconStore();
        StringUtils.bookmarkController = controller;
        AppHelper.dbHelper = new HistoryColumns(context, "histories.db", null, 1);
        ChestnutClient.host = new StartPageSettings(context);
        client = new ChestnutClient();
        client.appState = EventBus.get(context);
    }

    private void visit(String url, String title) {
        // The upsert writes to the bookmarks database with the given url and title. Any error
        // fails the test at once through the emitter.
        new BookmarkUpsertCallback(bookmarks, url, null, true, title).accept(new CompletionEmitter() {
            public void onComplete() {
            }

            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
    }

    @Test
    public void startPageEditsBookmarksAndIsToldToRefresh() {
        Listener listener = new Listener();
        EventBus.get(context).register(listener);
        // The five changing calls here (add folder, add, edit, move and remove) each post one
        // refresh, while the reads post none, so the listener counts 5 once the main looper has
        // run.
        int folder = client.addBookmarkFolderNativeCallback(0, "Folder");
        int id = client.addBookmarkNativeCallback(folder, "Title", "http://t.test/");
        client.editBookmarkNativeCallback(id, "Renamed", "http://t2.test/");
        BookmarkNode[] nodes = client.getBookmarksNativeCallback(folder);
        assertEquals(1, nodes.length);
        assertEquals("Renamed", nodes[0].title);
        assertEquals("http://t2.test/", nodes[0].url);
        assertEquals(folder, nodes[0].parentId);
        assertTrue(client.getBookmarkFoldersNativeCallback()[0].isFolder);

        // Moving the bookmark to root 0 leaves two entries there: the folder and the bookmark.
        // Removing both leaves root empty.
        client.moveBookmarksNativeCallback(0, new int[]{id});
        assertEquals(2, client.getBookmarksNativeCallback(0).length);
        client.removeBookmarksNativeCallback(new int[]{folder, id});
        assertEquals(0, client.getBookmarksNativeCallback(0).length);
        assertEquals(null, client.getBookmarkNativeCallback(id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, listener.refreshes);
    }

    @Test
    public void mostVisitedDropsBlankAndRepeatedTitlesAndFillsWithDefaultsUntilCleared() {
        // a is stored twice with the title "Same". b repeats that title and c's title is blank, so
        // both are dropped. Of three slots, a fills one and the first two default sites fill the
        // rest.
        visit("http://a.test/", "Same");
        visit("http://a.test/", "Same");
        visit("http://b.test/", "Same");
        visit("http://c.test/", "  ");
        String[] defaults = context.getResources().getStringArray(com.fenvoro.puffinCloudBrowser.R.array.default_sites);
        MostVisitedSite[] sites = client.getMostVisitedSitesNativeCallback(3);
        assertEquals(3, sites.length);
        assertEquals("http://a.test/", sites[0].url);
        // Default sites come as "title|url" strings, so the result is checked by joining its two
        // fields the same way.
        assertEquals(defaults[0], sites[1].title + "|" + sites[1].url);
        assertEquals(defaults[1], sites[2].title + "|" + sites[2].url);

        // After clearing, no sites come back and the defaults no longer fill in.
        client.clearBrowserDataNativeCallback(1);
        assertEquals(0, client.getMostVisitedSitesNativeCallback(3).length);
    }

    @Test
    public void historyPagesNewestFirstWithoutRepeatingTheBoundaryRow() {
        android.database.sqlite.SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
        // Rows T1 to T5 get times 1000 to 5000 seconds since the epoch; the client reports them
        // back in seconds, as 5000 for T5 shows.
        for (int i = 1; i <= 5; i++) {
            db.execSQL("INSERT INTO histories (title, url, created_at) VALUES (?, ?, datetime(?, 'unixepoch'))",
                    new Object[]{"T" + i, "http://h" + i + ".test/", 1000L * i});
        }
        BrowsingHistory[] first = client.getBrowsingHistoriesNativeCallback(0, 2);
        assertEquals("http://h5.test/", first[0].url);
        assertEquals("T5", first[0].title);
        assertEquals(5000L, first[0].time);
        // The next page asks up to the last time it got; that row is not repeated.
        BrowsingHistory[] next = client.getBrowsingHistoriesNativeCallback(first[1].time, 2);
        assertEquals(1, next.length);
        assertEquals("http://h3.test/", next[0].url);

        client.removeBrowsingHistoryNativeCallback(next[0].id);
        // With h3 removed by id, clearing from 4000 also removes h4 at exactly 4000 and h5,
        // leaving h2 and h1.
        client.clearBrowsingHistoriesNativeCallback(4000L);
        ArrayList<String> left = new ArrayList<>();
        for (BrowsingHistory history : client.getBrowsingHistoriesNativeCallback(0, 10)) {
            left.add(history.url);
        }
        assertEquals("[http://h2.test/, http://h1.test/]", left.toString());
    }
}
