/*
 * Drives the browser window through tab jobs against a local HTTP server: opening, switching and
 * closing tabs, the all-tabs gallery, restoring saved tabs after a simulated process restart, and
 * memory trims. Each test starts the window with start, then acts through real buttons, Ctrl key
 * chords or posted events. It waits with await, which fails the test if the condition never comes
 * true. restart saves and tears down the window, resets the shadow engine, reruns the
 * application's onCreate and starts a fresh window, so restore paths read only what was persisted.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvoro.crashReport.CrashReporter;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import engine.ShadowBrowserClient;
import unnamed.AllTabsDialog;
import unnamed.BrowserAppController;
import unnamed.EventBus;
import unnamed.MenuItemAdapter;
import unnamed.OpenUrlEvent;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import unnamed.TabScreenshotCache;
import unnamed.ToolbarMenuItem;

/** Tabs from the start: new, switch, close, the all-tabs gallery, restore after a restart, memory trims. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Request counts per page name, written on the server's thread and read by the test thread. A
     * count above one shows a page was fetched again, as after a restart or a discarded page.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private MultiTabActivity window;

    @Before
    public void setUp() throws Exception {
        // Each path answers a page titled by its name and counts how often it was asked for.
        server = serve(exchange -> {
            // The path "/a" becomes the name "a", which is both the page title and the key in
            // hits.
            String name = exchange.getRequestURI().getPath().substring(1);
            hits.merge(name, 1, Integer::sum);
            reply(exchange, 200, "text/html", ("<html><title>" + name + "</title><body>page " + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        base = base(server);
    }

    @After
    public void tearDown() {
        server.stop(0);
        ShadowBrowserClient.reset();
    }

    private void start(long expiredSeconds) throws Exception {
        // Zero adds no tab_expired_time extra at all, so the window runs with its own expiry
        // setting. A positive value is the expiry in seconds.
        window = Harness.start(expiredSeconds > 0 ? new Intent().putExtra("tab_expired_time", expiredSeconds) : new Intent());
    }

    /** The window stops (saving its tabs) and is destroyed; the process starts again with a new engine. */
    private void restart(long expiredSeconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The version key is removed first so the wait below passes only once the stop has written
        // it again, not on a value left from an earlier save.
        app.getSharedPreferences("tab_info", 0).edit().remove("tab_info_version").commit();
        instrumentation.callActivityOnPause(window);
        instrumentation.callActivityOnStop(window);
        // Waiting for the saved version proves the tab state was written before the window is
        // destroyed.
        await(() -> app.getSharedPreferences("tab_info", 0).getInt("tab_info_version", -1) == 5);
        window.finish();
        instrumentation.callActivityOnDestroy(window);
        // The controller's lifecycle callbacks come off the application before app.onCreate runs
        // again, as a new process would start without them.
        app.unregisterActivityLifecycleCallbacks(BrowserAppController.instance);
        // The shadow engine is reset between the two windows, so the new window cannot reach pages
        // or state from the old one.
        ShadowBrowserClient.reset();
        app.onCreate();
        start(expiredSeconds);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // After the polling, the main looper idles another half second so posted work runs. The
        // final assert then fails the test when the condition never became true, instead of
        // letting it go on.
        Harness.await(500, 10, false, done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(done.getAsBoolean());
    }

    private Tab tab(int index) {
        return window.mTabManager.getTab(index);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a new tab with the toolbar's add button and loads the named page in it. */
    private Tab open(String name) throws Exception {
        // The tab count is taken before the click, so the wait can tell when the new tab exists;
        // then the page load is posted to that tab.
        int size = window.mTabManager.tabs.size();
        window.mMainView.webPageToolbar.findViewById(R.id.addTabBtn).performClick();
        await(() -> window.mTabManager.tabs.size() == size + 1);
        EventBus.get(window).post(new OpenUrlEvent(base + name));
        await(() -> name.equals(Harness.tab(window).title));
        return Harness.tab(window);
    }

    private void ctrl(int keyCode) throws InterruptedException {
        // Ctrl with a digit selects the tab one below that digit (Ctrl+2 shows index 1), and
        // Ctrl+W closes the current tab. The await that follows only lets the main looper settle.
        key(window, keyCode, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
        await(() -> true);
    }

    /** The tab's page is the one the shared page view shows, and the toolbar shows its address. */
    private void assertShown(Tab tab, String name) {
        assertSame(tab, Harness.tab(window));
        assertSame(tab.webPage, tab.webPage.contentView.getActivePage());
        assertTrue(tab.webPage.getView().isShown());
        assertEquals(name, tab.title);
        assertEquals(base.substring(7) + name, text(window.mMainView.webPageToolbar, R.id.webTitleTextView));
    }

    private AllTabsDialog gallery() {
        return (AllTabsDialog) window.mAllTabsDialogRef.get();
    }

    private RecyclerView grid() {
        RecyclerView grid = gallery().allTabsView.findViewById(R.id.recyclerView);
        // The grid is measured and laid out at exactly 1000 by 1000 pixels, so it binds child
        // views that getChildCount and getChildAt can see. Each call lays it out again, picking up
        // tabs added or closed since.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    @Test
    public void newTabOpensStartPageAndIncognitoGoesToTheIncognitoApp() throws Exception {
        start(0);
        window.mMainView.webPageToolbar.findViewById(R.id.addTabBtn).performClick();
        await(() -> window.mTabManager.tabs.size() == 2);
        assertEquals(1, window.mTabManager.currentIndex);
        assertTrue(StartPageSettings.isStartPageUrl(Harness.tab(window).getUrl()));
        assertSame(Harness.tab(window).startPageView, Harness.tab(window).activeView);
        assertTrue(Harness.tab(window).startPageView.getView().isShown());
        assertEquals("2", text(window.mMainView.webPageToolbar, R.id.tabCountTextView));

        // The incognito menu item starts an activity in another package instead of adding a tab,
        // so the count stays at 2.
        new MenuItemAdapter(window, window.mTabManager, window.mMainView).onItemClicked(null, ToolbarMenuItem.INCOGNITO_NEW_TAB);
        await(() -> true);
        Intent incognito = shadowOf(window.getApplication()).getNextStartedActivity();
        assertEquals("com.fenvoro.puffinIncognito", incognito.getComponent().getPackageName());
        assertEquals(2, window.mTabManager.tabs.size());
    }

    @Test
    public void switchingShowsTheTabAndClosingActivatesTheLastUsedOne() throws Exception {
        start(0);
        // Tabs are now: start page at 0, a at 1, b at 2. Ctrl+2 selects index 1, which is a.
        Tab a = open("a");
        Tab b = open("b");
        ctrl(KeyEvent.KEYCODE_2);
        assertShown(a, "a");
        assertFalse(b.webPage.visible);

        // Closing the current tab activates the tab used most recently before it: b, not the start page.
        ctrl(KeyEvent.KEYCODE_W);
        // From three tabs, closing a leaves the start page and b, with b shown.
        assertEquals(2, window.mTabManager.tabs.size());
        assertShown(b, "b");
        assertEquals("2", text(window.mMainView.webPageToolbar, R.id.tabCountTextView));
        ctrl(KeyEvent.KEYCODE_W);
        assertTrue(Harness.tab(window).startPageView.getView().isShown());
        // Closing the last tab closes the window.
        ctrl(KeyEvent.KEYCODE_W);
        // Closing the window is asynchronous, so the wait comes before checking that no tabs
        // remain.
        await(() -> window.isFinishing());
        assertEquals(0, window.mTabManager.tabs.size());
    }

    @Test
    public void galleryListsTabsWithThumbnailsAndSelectsClosesAndAdds() throws Exception {
        start(0);
        Tab a = open("a");
        window.mMainView.webPageToolbar.findViewById(R.id.gotoTabListBtn).performClick();
        // Opening the gallery takes the current tab's thumbnail.
        await(() -> gallery() != null && gallery().isShowing() && a.cachedState != null);
        RecyclerView grid = grid();
        // Two cells: the start page titled with the startpage string, then a, activated as the
        // current tab.
        assertEquals(2, grid.getChildCount());
        assertEquals(window.getString(R.string.startpage), text(grid.getChildAt(0), R.id.text));
        assertEquals("a", text(grid.getChildAt(1), R.id.text));
        assertTrue(grid.getChildAt(1).findViewById(R.id.root).isActivated());
        ImageView shot = grid.getChildAt(1).findViewById(R.id.screenShot);
        assertSame(a.cachedState.get(), ((BitmapDrawable) shot.getDrawable()).getBitmap());
        assertNotSame(Tab.defaultIcon, a.cachedState.get());
        // The thumbnail is also written to disk under the tab's id in the screenshot cache
        // directory.
        await(() -> new File(TabScreenshotCache.instance.directory, String.valueOf(a.tabId)).exists());

        // Closing the start page's cell leaves only a. The add button then appends a new
        // start-page tab and makes it current.
        grid.getChildAt(0).findViewById(R.id.closeSingleTabBtn).performClick();
        await(() -> window.mTabManager.tabs.size() == 1);
        assertEquals(1, grid().getChildCount());
        gallery().allTabsView.findViewById(R.id.addTabBtn).performClick();
        await(() -> window.mTabManager.tabs.size() == 2);
        assertEquals(2, grid().getChildCount());
        assertTrue(StartPageSettings.isStartPageUrl(Harness.tab(window).getUrl()));

        // This is the same RecyclerView that grid() lays out again, so child 0 is now a. Selecting
        // it dismisses the gallery and shows a.
        grid.getChildAt(0).findViewById(R.id.root).performClick();
        await(() -> !gallery().isShowing());
        assertShown(a, "a");
    }

    @Test
    public void tabsComeBackAfterRestartAndExpiredOnesMoveToTheReadingList() throws Exception {
        start(0);
        open("a");
        open("b");
        restart(0);
        // The three tabs come back in order: the start page, a restored with its title, and b
        // current.
        assertEquals(3, window.mTabManager.tabs.size());
        assertTrue(StartPageSettings.isStartPageUrl(tab(0).getUrl()));
        assertEquals(base + "a", tab(1).getUrl());
        assertEquals("a", tab(1).title);
        // Only the current tab loads after the restart, so b's second hit marks its reload.
        await(() -> hits.getOrDefault("b", 0) > 1);
        assertShown(tab(2), "b");
        // The gallery shows a's thumbnail, saved before the restart when b was opened from a.
        window.mMainView.webPageToolbar.findViewById(R.id.gotoTabListBtn).performClick();
        await(() -> gallery() != null && gallery().isShowing());
        ImageView shot = grid().getChildAt(1).findViewById(R.id.screenShot);
        assertNotSame(Tab.defaultIcon, ((BitmapDrawable) shot.getDrawable()).getBitmap());
        gallery().dismiss();

        // Tabs left idle longer than tab_expired_time are closed; pages go to the reading list.
        Thread.sleep(1100);
        // After more than one second of sleep, a one-second expiry closes every tab but the
        // current b.
        restart(1);
        assertEquals(1, window.mTabManager.tabs.size());
        assertEquals(base + "b", Harness.tab(window).getUrl());
        // Only a lands in the reading list; the closed start page adds no row.
        Cursor cursor = StringUtils.readingList.helper.getReadableDatabase().rawQuery("SELECT url FROM reading_list", null);
        assertTrue(cursor.moveToNext());
        assertEquals(base + "a", cursor.getString(0));
        assertFalse(cursor.moveToNext());
        cursor.close();
        boolean dialogShown = false;
        // The reading-list dialog is found by scanning every window view for one that is shown and
        // holds R.id.readingList.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            dialogShown |= view.isShown() && view.findViewById(R.id.readingList) != null;
        }
        assertTrue(dialogShown);
    }

    @Test
    public void criticalMemoryDiscardsTheOldestPageWhichReloadsWhenSelected() throws Exception {
        // Five tabs result: the start page at index 0, then a to d at indices 1 to 4.
        start(0);
        Tab a = open("a");
        open("b");
        open("c");
        open("d");
        // Four pages, three may live: the oldest is discarded.
        window.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // The oldest page, a, is discarded with its view, while b, c and d at indices 2 to 4 keep
        // theirs.
        await(() -> a.webPage == null);
        assertNull(a.activeView);
        for (int i = 2; i < 5; i++) {
            assertNotNull(tab(i).webPage);
        }
        // Ctrl+2 selects a again, and a second hit on a proves it was fetched anew.
        ctrl(KeyEvent.KEYCODE_2);
        await(() -> hits.getOrDefault("a", 0) > 1);
        assertShown(a, "a");
    }

    // The rules the jobs rest on.

    @Test
    public void afterACrashTheTabThatWasActiveIsNotRestored() throws Exception {
        start(0);
        open("a");
        open("b");
        // Ctrl+2 makes a active, and an empty Java crash log then marks the last run as crashed.
        ctrl(KeyEvent.KEYCODE_2);
        new FileOutputStream(new File(window.getFilesDir(), CrashReporter.JAVA_CRASH_LOG)).close();
        restart(0);
        // a, active at the crash, is dropped; the start page and b remain.
        assertEquals(2, window.mTabManager.tabs.size());
        assertEquals(base + "b", tab(1).getUrl());
        // The most recently used of the others becomes active.
        await(() -> hits.getOrDefault("b", 0) > 1);
        assertShown(tab(1), "b");
    }

    @Test
    public void aFirstVersionSaveInTheCacheIsRestored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the saved state as a parceled Bundle: the tab count, the active position, and a
        // per-position bundle holding the url, title, id and history arrays. It is written to the
        // cache file tab_info, with version 1 stored in the preferences.
        Bundle history = new Bundle();
        history.putInt("tab_current_index", 0);
        history.putStringArray("tab_title_array", new String[]{"a"});
        history.putStringArray("tab_url_array", new String[]{base + "a"});
        Bundle tab = new Bundle();
        tab.putString("tab_url", base + "a");
        tab.putString("tab_title", "a");
        tab.putInt("tab_id", 77);
        tab.putBundle("tab_history", history);
        Bundle saved = new Bundle();
        saved.putInt("tab_count", 1);
        saved.putInt("tab_active_position", 0);
        saved.putBundle("tab_position0", tab);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "tab_info"))) {
            out.write(parcel.marshall());
        }
        parcel.recycle();
        app.getSharedPreferences("tab_info", 0).edit().putInt("tab_info_version", 1).commit();
        start(0);
        assertEquals(1, window.mTabManager.tabs.size());
        // Id 77 from the saved bundle survives, showing the tab was read from this save and not
        // created fresh.
        assertEquals(77, Harness.tab(window).tabId);
        await(() -> hits.containsKey("a"));
        assertShown(Harness.tab(window), "a");
    }

    @Test
    public void otherTrimsKeepPagesButDropBackgroundStartPages() throws Exception {
        start(0);
        Tab a = open("a");
        PuffinPage page = a.webPage;
        // A UI_HIDDEN trim keeps a's page object but releases the background start page's views,
        // bringing the tracked memory usage to zero.
        window.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        await(() -> true);
        assertSame(page, a.webPage);
        assertNull(tab(0).activeView);
        assertNull(tab(0).startPageView);
        assertEquals(0, window.mTabManager.memoryUsage);
        // Selected again, the start page is built anew.
        ctrl(KeyEvent.KEYCODE_1);
        assertSame(tab(0).startPageView, Harness.tab(window).activeView);
        assertTrue(Harness.tab(window).startPageView.getView().isShown());
    }
}
