/*
 * Drives the start-page callbacks of ChestnutClient end to end under Robolectric, against a local
 * HTTP server. Each test opens a window, loads pages through the tab manager, then calls the
 * native-callback methods directly to read and change history, bookmarks, reading list, most
 * visited sites, page storage, settings, search engines and data usage. The server in setUp
 * answers each path with a small page titled "Page <path>" and adds each body's byte length to
 * served, which the data-usage test compares with the client's counts. visit is the shared entry
 * point: it returns only once the tab and the stored history both show the page, so later
 * assertions see the visit. tearDown stops the server and resets ShadowBrowserClient's static
 * state, so pivot entries and sent records set in one test don't reach the next.
 */
package com.fenvoro.chestnut;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.ReadingListNode;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import engine.ShadowBrowserClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ChestnutMenuDialog;
import unnamed.StringUtils;

/** History, bookmarks, reading list, start page, settings, search engines and data usage, from the start. */
@RunWith(RobolectricTestRunner.class)
public class StartPageJobsTest {
    private Application app;
    private HttpServer server;
    /**
     * Total of response body bytes written by the server handler. It is atomic because the handler
     * adds to it while the test reads it.
     */
    private final AtomicLong served = new AtomicLong();
    /**
     * URL prefix of the local server, ending in a slash so a bare path can be appended: base + "a"
     * requests "/a".
     */
    private String base;
    private MultiTabActivity window;
    /**
     * Read only after start(...) has returned, so it is the client instance once the window is up.
     */
    private ChestnutClient client;

    @Before
    public void setUp() throws Exception {
        // Each path gets the same page shape: "/a" becomes title "Page a" with body "a". visit and
        // the history assertions match on that title.
        server = serve(exchange -> {
            // substring(1) drops the leading slash, so the title carries the path exactly as the
            // tests pass it.
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><title>Page " + path + "</title><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
            // Only body bytes are counted here, not headers. The total is updated before reply, so
            // it already includes the bytes the client is about to receive.
            served.addAndGet(body.length);
            reply(exchange, 200, "text/html", body);
        });
        base = base(server);
        app = RuntimeEnvironment.getApplication();
        // An empty intent opens the window without a URL to load.
        window = start(new Intent());
        client = ChestnutClient.instance;
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        // Clears static shadow state, such as pivot data and the sent list, that would otherwise
        // carry over into the next test.
        ShadowBrowserClient.reset();
    }

    /** Loads the page in the current tab and waits until the engine has reported it and its visit is stored. */
    private void visit(String path) throws InterruptedException {
        // The tab is captured before the load, so the polling check reads the title of the same
        // tab that loads the page.
        Tab tab = tab(window);
        window.mTabManager.loadUrlInCurrentTab(base + path);
        // Both conditions are needed: the tab title alone can change before the visit row is
        // written. The history query uses a start of 0 and a count of 1 to get only the newest
        // row.
        await(200, 25, true, () -> {
            BrowsingHistory[] newest = client.getBrowsingHistoriesNativeCallback(0, 1);
            return ("Page " + path).equals(tab.getDisplayTitle()) && newest.length == 1 && ("Page " + path).equals(newest[0].title);
        });
    }

    /**
     * Flattens nodes to "title url" strings so whole arrays can be compared with
     * assertArrayEquals. A folder's url is null, so it shows as, for example, "F null".
     */
    private String[] urls(BookmarkNode[] nodes) {
        String[] urls = new String[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            urls[i] = nodes[i].title + " " + nodes[i].url;
        }
        return urls;
    }

    @Test
    public void visitsAreListedByDateRemovedClearedAndReported() throws Exception {
        visit("a");
        visit("b");
        // A start of 0 with a count of 1 returns only the newest visit, here b.
        BrowsingHistory[] page = client.getBrowsingHistoriesNativeCallback(0, 1);
        assertEquals(base + "b", page[0].url);
        // The next page starts at the last time shown, without showing that visit again.
        BrowsingHistory[] next = client.getBrowsingHistoriesNativeCallback(page[0].time, 10);
        assertEquals(1, next.length);
        assertEquals(base + "a", next[0].url);
        // Removes b by its id. From here on, a is the only earlier visit left.
        client.removeBrowsingHistoryNativeCallback(page[0].id);
        // Visit times are in seconds: c comes a second after a.
        Thread.sleep(1100);
        visit("c");
        // Clears from the newest entry's time, which is c's. Only a survives, because it was
        // stored more than a second earlier; entries at that time or later are removed.
        client.clearBrowsingHistoriesNativeCallback(client.getBrowsingHistoriesNativeCallback(0, 1)[0].time);
        BrowsingHistory[] left = client.getBrowsingHistoriesNativeCallback(0, 10);
        assertEquals(1, left.length);
        assertEquals("Page a", left[0].title);
        // A minute after the change the history goes to the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The shadow records each send as a string pair, with the kind at index 0 and the payload
        // at index 1. Only the last one is checked.
        ArrayList<String[]> sent = ((ShadowBrowserClient) Shadow.extract(BrowserClient.instance)).sent;
        assertEquals("history", sent.get(sent.size() - 1)[0]);
        // The payload is JSON with slashes escaped as \/, so base is escaped the same way before
        // the comparison. Only a is left in it.
        assertEquals("[{\"title\":\"Page a\",\"url\":\"" + base.replace("/", "\\/") + "a\"}]", sent.get(sent.size() - 1)[1]);
    }

    @Test
    public void theMenuStarOpensTheBookmarkEditorWhosePageEditsTheBookmarks() throws Exception {
        visit("a");
        // The star button in the menu opens a ChestnutMenuDialog, whose web view loads the
        // bookmark editor route.
        menu(window).findViewById(R.id.addBookmarkBtn).performClick();
        String editor = shadowOf(((ChestnutMenuDialog) ShadowDialog.getLatestDialog()).webView).getLastLoadedUrl();
        // Pulls the numeric id out of a URL ending in #/bookmarks/edit_bookmark?id=<n>&add=1. The
        // later click on the now-bookmarked page loads the same route without &add=1.
        int id = Integer.parseInt(editor.replaceAll(".*#/bookmarks/edit_bookmark\\?id=(\\d+)&add=1$", "$1"));
        // The new bookmark takes the page's title and URL, "Page a" and base + "a".
        assertEquals("Page a " + base + "a", urls(new BookmarkNode[]{client.getBookmarkNativeCallback(id)})[0]);

        // The editor page renames it and files it in a new folder, sorted before a second bookmark.
        client.editBookmarkNativeCallback(id, "A", base + "a");
        // Parent 0 is used as the root throughout; getBookmarksNativeCallback(0) lists the top
        // level.
        int folder = client.addBookmarkFolderNativeCallback(0, "F");
        client.moveBookmarksNativeCallback(folder, new int[]{id});
        int other = client.addBookmarkNativeCallback(0, "Z", base + "z");
        // The id array gives the new order under root 0, so Z now sorts before folder F, as the
        // next assertion shows.
        client.sortBookmarksNativeCallback(0, new int[]{other, folder});
        assertArrayEquals(new String[]{"Z " + base + "z", "F null"}, urls(client.getBookmarksNativeCallback(0)));
        assertArrayEquals(new String[]{"A " + base + "a"}, urls(client.getBookmarksNativeCallback(folder)));

        // The page is bookmarked now: the star shows it and opens the same bookmark.
        CheckedTextView star = menu(window).findViewById(R.id.addBookmarkBtn);
        assertTrue(star.isActivated());
        star.performClick();
        assertTrue(shadowOf(((ChestnutMenuDialog) ShadowDialog.getLatestDialog()).webView).getLastLoadedUrl()
                .endsWith("#/bookmarks/edit_bookmark?id=" + id));
        // Removing the folder takes its contents with it: the bookmark moved into it now reads
        // back as null.
        client.removeBookmarksNativeCallback(new int[]{folder});
        assertNull(client.getBookmarkNativeCallback(id));
    }

    @Test
    public void bookmarksExportedToAnHtmlFileImportBackIntoTheirFolders() throws Exception {
        // A folder name with &, and a bookmark with < in its name and & in its query, test
        // escaping on the way out and on the way back in.
        int folder = client.addBookmarkFolderNativeCallback(0, "F & G");
        client.addBookmarkNativeCallback(folder, "A <b>", base + "a?x=1&y=2");
        client.addBookmarkNativeCallback(0, "Z", base + "z");
        client.exportBookmarksNativeCallback();
        // Runs pending work so the export has posted its notification before the test looks it up.
        idle();
        Notification done = null;
        // Keeps the last notification whose title matches bookmarks_, fourteen digits and .html.
        // Any other notification is skipped.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            done = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).matches("bookmarks_\\d{14}\\.html") ? n : done;
        }
        // The notification's content intent carries the exported file's Uri. The test reads it
        // here and hands it back to the import later.
        Uri file = shadowOf(done.contentIntent).getSavedIntent().getData();
        try (InputStream in = app.getContentResolver().openInputStream(file)) {
            // The file holds folder names HTML-escaped, so "F & G" appears as "F &amp; G".
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<DT><H3>F &amp; G</H3>"));
        }

        // Removes the folder and the root's second entry, Z. The root is then empty, so the count
        // polled after the import reflects only what the import restored.
        client.removeBookmarksNativeCallback(new int[]{folder, client.getBookmarksNativeCallback(0)[1].id});
        client.importBookmarksNativeCallback();
        idle();
        // The import starts an activity for a result. The test checks its request code and then
        // answers that same intent.
        ShadowActivity.IntentForResult chooser = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(9, chooser.requestCode);
        // -1 is Activity.RESULT_OK, and the result data is the exported file's Uri.
        shadowOf(window).receiveResult(chooser.intent, -1, new Intent().setData(file));
        // The import finishes later, so this polls until both root entries are back.
        await(200, 25, true, () -> client.getBookmarksNativeCallback(0).length == 2);
        BookmarkNode[] root = client.getBookmarksNativeCallback(0);
        // The folder comes back first, and the escaped names decode to their original text,
        // including "<b>" and "&".
        assertArrayEquals(new String[]{"F & G null", "Z " + base + "z"}, urls(root));
        assertArrayEquals(new String[]{"A <b> " + base + "a?x=1&y=2"}, urls(client.getBookmarksNativeCallback(root[0].id)));
    }

    /** The engine's context menu for a link, in its byte format. */
    private void showLinkMenu(String url, String text) throws IOException {
        // DataOutputStream writes ints and longs big-endian, and writes each string with
        // writeUTF's two-byte length prefix.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(4);
        out.writeInt(0);
        out.writeBoolean(true);
        out.writeBoolean(false);
        for (String s : new String[]{url, text, url, ""}) {
            out.writeUTF(s);
        }
        out.write(new byte[16]);
        out.writeUTF("");
        out.writeLong(0);
        out.write(new byte[8]);
        out.writeUTF(url);
        // Hands the bytes to tab 0's page as if the engine had reported the menu. That opens the
        // dialog the test then reads with ShadowDialog.
        window.mTabManager.getTab(0).webPage.onBrowserPageDidShowContextMenuNativeCallback(bytes.toByteArray());
    }

    @Test
    public void linksAddedToTheReadingListAreListedMarkedReadAndDeleted() throws Exception {
        visit("a");
        // Each link gets its own menu, and tapRow picks the row whose text is the "add to reading
        // list" string. This adds one entry per link.
        for (String name : new String[]{"x", "y", "z"}) {
            showLinkMenu(base + name, "Link " + name);
            tapRow(ShadowDialog.getLatestDialog(), window.getString(R.string.cmenu_add_to_reading_list));
        }
        assertEquals("Added to the reading list", ShadowToast.getTextOfLatestToast());
        // Entries come newest first: a start of 0 with a count of 2 gives z, then y.
        ReadingListNode[] list = client.getReadingListNativeCallback(0, 2);
        assertEquals("Link z", list[0].title);
        assertEquals(base + "y", list[1].url);
        assertFalse(list[0].read);
        // Passing y's time as the start lists only older entries, which leaves x.
        ReadingListNode[] older = client.getReadingListNativeCallback(list[1].time, 10);
        assertEquals(1, older.length);
        assertEquals("Link x", older[0].title);

        // Marks z as read, deletes y by its id, and deletes up to x's time. Only z is left, now
        // read.
        client.updateReadingListNativeCallback(list[0].id, true);
        client.deleteReadingListNativeCallback(list[1].id);
        // Passing x's own time removes x, so an entry at exactly that time is included in the
        // deletion.
        client.deleteReadingListUntilNativeCallback(older[0].time);
        ReadingListNode[] left = client.getReadingListNativeCallback(0, 10);
        assertEquals(1, left.length);
        assertEquals("Link z", left[0].title);
        assertTrue(left[0].read);
    }

    @Test
    public void mostVisitedSitesLeaveOutTheBlacklistAndThePageKeepsItsStorage() throws Exception {
        // a is visited twice and b once, so a ranks first.
        visit("a");
        visit("b");
        visit("a");
        MostVisitedSite[] sites = client.getMostVisitedSitesNativeCallback(2);
        assertEquals(base + "a", sites[0].url);
        assertEquals("Page b", sites[1].title);
        // A blacklisted URL is left out of the list, so b moves to the top. Clearing the blacklist
        // below brings a back.
        client.addToMostVisitedSitesBlacklistNativeCallback(base + "a");
        assertEquals(base + "b", client.getMostVisitedSitesNativeCallback(2)[0].url);
        client.clearMostVisitedSitesBlacklistNativeCallback();
        assertEquals(base + "a", client.getMostVisitedSitesNativeCallback(2)[0].url);

        // Key-value storage for the page. loadStorageNativeCallback returns pairs whose second
        // member is the value.
        client.setStorageItemNativeCallback("layout", "grid");
        client.setStorageItemNativeCallback("tab", "news");
        // Removing "tab" by key leaves only "layout" stored.
        client.removeStorageItemNativeCallback("tab");
        assertEquals("grid", client.loadStorageNativeCallback()[0].second);
        assertEquals(1, client.loadStorageNativeCallback().length);
        client.removeAllStorageItemsNativeCallback();
        assertEquals(0, client.loadStorageNativeCallback().length);
    }

    @Test
    public void settingsPageSetsReadsAndClearsBrowsingData() throws Exception {
        visit("a");
        // Setting values are passed as strings, even numbers and flags such as "0.75" and "0".
        client.setSettingNativeCallback("blockPopUps", "0");
        client.setSettingNativeCallback("dataSavingsImageQuality", "0.75");
        client.setSettingNativeCallback("newTabType", "1");
        client.setSettingNativeCallback("sitePreference", "0");
        // Lets the setting changes reach the app's preferences before they are read below.
        idle();
        Map<String, String> all = client.getAllSettingsNativeCallback();
        assertEquals("0", all.get("blockPopUps"));
        assertEquals("0.75", all.get("dataSavingsImageQuality"));
        assertEquals("1", all.get("newTabType"));
        assertEquals("0", client.getSettingNativeCallback("sitePreference"));
        // With a default of true, this assertion passes only if "0" actually wrote false to
        // block_popup_windows.
        assertFalse(StringUtils.settings.prefs.getBoolean("block_popup_windows", true));
        // The test expects sitePreference "0" to come out as request_desktop_mode set to true.
        assertTrue(StringUtils.settings.prefs.getBoolean("request_desktop_mode", false));

        // 1 | 2 | 4 is 7, three clear flags combined. The asserts show history and most visited
        // sites emptied by them.
        client.clearBrowserDataNativeCallback(1 | 2 | 4);
        assertEquals(0, client.getBrowsingHistoriesNativeCallback(0, 10).length);
        assertEquals(0, client.getMostVisitedSitesNativeCallback(4).length);
    }

    @Test
    public void serverEnginesAreOfferedChosenAndTheirSearchesTagged() throws Exception {
        // Pivot data is keyed by name. Each engine is one string of tab-separated key=value
        // fields.
        ShadowBrowserClient.pivot.put("search_engine_enabled", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine_show_initial_selector", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine", new String[]{
                "id=google\tname=Google\turl=" + base + "g?q={keywords}\tlocale=en-US",
                "id=other\tname=Other &amp; Co\turl=" + base + "o?hl={language}&q={keywords}\tlocale=en-US",
                "id=fr\tname=Fr\turl=" + base + "fr?q={keywords}\tlocale=fr-FR"});
        ShadowBrowserClient.pivot.put("search_tag", new String[]{
                "id=other\tname=Other\tsearch_url=" + base + "o?q=\tmatch_url=" + base.replace(".", "\\.") + "o\\?hl=en&amp;q=([^&]*)"});
        // Tells the client the pivot data changed, so it reads the engines again.
        BrowserClient.instance.onPivotDataChangedNativeCallback();
        // The result is a flat array of id, name and url triples. "&amp;" in a name is decoded,
        // and the fr-FR engine is not offered.
        assertArrayEquals(new String[]{"google", "Google", base + "g?q={keywords}", "other", "Other & Co",
                base + "o?hl={language}&q={keywords}"}, client.getSupportedSearchEnginesNativeCallback());

        // Once the welcome is closed, the first run asks which engine to use.
        window.mWelcomeDialog.getDialog().dismiss();
        idle();
        AlertDialog chooser = window.mSearchEngineDialog;
        RadioGroup engines = chooser.findViewById(R.id.radio_group);
        assertEquals("Other & Co", ((TextView) engines.getChildAt(1)).getText().toString());
        // Selects the second radio button, the "Other & Co" engine.
        engines.check(engines.getChildAt(1).getId());
        chooser.findViewById(R.id.ok_button).performClick();
        assertFalse(chooser.isShowing());
        assertEquals("other", client.getSettingNativeCallback("searchEngine"));
        // {language} is filled in with en, while {keywords} stays in place for the query.
        assertEquals(base + "o?hl=en&q={keywords}", BrowserClient.instance.settings.searchEngineUrl);

        client.setSettingNativeCallback("searchEngine", "google");
        // Choosing an engine through the callback also writes its URL to default_search_engine_url
        // in the default shared preferences.
        assertEquals(base + "g?q={keywords}", PreferenceManager.getDefaultSharedPreferences(app).getString("default_search_engine_url", null));
        // A page of the tagged engine shows its search words in the toolbar.
        window.mTabManager.loadUrlInCurrentTab(base + "o?hl=en&q=red+fox");
        TextView title = window.mMainView.webPageToolbar.findViewById(R.id.webTitleTextView);
        // The words come from the match_url group, with "red+fox" shown as "red fox".
        await(200, 25, true, () -> title.getText().toString().equals("red fox"));
    }

    @Test
    public void serverEnginesOfOtherLocalesOnlyLeaveNoEngineToChoose() throws Exception {
        ShadowBrowserClient.pivot.put("search_engine_enabled", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine", new String[]{"id=fr\tname=Fr\turl=" + base + "fr?q={keywords}\tlocale=fr-FR"});
        BrowserClient.instance.onPivotDataChangedNativeCallback();
        assertEquals(0, client.getSupportedSearchEnginesNativeCallback().length);
    }

    @Test
    public void dataUsageCountsThePagesOfTheMonth() throws Exception {
        visit("a");
        // Slots 1 and 3 both equal all bytes served so far, and slot 0 is zero. The test asserts
        // nothing about the other slots.
        long[] usage = client.getDataUsageNativeCallback();
        assertEquals(served.get(), usage[1]);
        assertEquals(served.get(), usage[3]);
        assertEquals(0, usage[0]);
        long before = served.get();
        // "bb" gives a new, longer body, so the served total must grow, and slot 1 is expected to
        // follow it.
        visit("bb");
        assertTrue(served.get() > before);
        assertEquals(served.get(), client.getDataUsageNativeCallback()[1]);
    }
}
