/*
 * Robolectric tests of how the activity reacts to intents and keys: pinned shortcuts, VIEW
 * intents, a page notification, a finished download, internal commands typed as URLs, startup
 * extras, and the keyboard shortcuts for tabs and pages. A local server titles each page "Page
 * <name>" and counts requests. resolve fills in an intent's target from the manifest. deliver then
 * follows each activity start the app makes in turn, routing dispatcher targets through a new
 * DispatcherActivity and everything else to the running window. So window must already be set, by
 * open or start, before deliver is called.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.puffinCloudBrowser.R;

import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.chromium.base.CommandLine;

import unnamed.AppComponents;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.StartPageSettings;
import unnamed.StringUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Issue 9: home-screen shortcuts, intents and keys, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsIntentsKeysTest {
    HttpServer server;
    String base;
    /**
     * Incremented on the server thread and read by the tests, hence volatile.
     */
    volatile int requests;
    Application app;
    MultiTabActivity window;

    @Before
    public void setUp() throws Exception {
        server = serve(exchange -> {
            // The path without its slash names the page, so "/a" serves the title "Page a".
            String name = exchange.getRequestURI().getPath().substring(1);
            requests++;
            reply(exchange, 200, "text/html", ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        base = base(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Sends the intent to the activity that the manifest resolves it to, as Android does. */
    Intent resolve(Intent intent) {
        if (intent.getComponent() == null) {
            // The first activity the manifest matches is taken; with no match, get(0) throws
            // IndexOutOfBoundsException.
            intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        }
        return intent;
    }

    void open(Intent intent) throws Exception {
        window = (MultiTabActivity) Launcher.Start.open(app, resolve(intent));
    }

    /**
     * An intent while the window runs, as Android delivers it: the dispatcher (or its alias) routes it, and the
     * single-task window gets what it starts as a new intent.
     */
    void deliver(Intent intent) throws Exception {
        // It starts with the given intent, then takes each activity the handling code started in
        // turn, until none is left.
        for (Intent next = resolve(intent); next != null; next = shadowOf(app).getNextStartedActivity()) {
            ActivityInfo info = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
            // An activity-alias reports its target in targetActivity, so an alias of the
            // dispatcher is routed the same way.
            if (DispatcherActivity.class.getName().equals(info.targetActivity != null ? info.targetActivity : info.name)) {
                Robolectric.buildActivity(DispatcherActivity.class, next).create();
            } else {
                window.onNewIntent(next);
            }
        }
        idle();
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        await(200, 50, false, condition);
    }

    void key(int keyCode, int meta) {
        Harness.key(window, keyCode, meta);
        idle();
    }

    @Test
    public void menuAddsAShortcutWhoseIntentOpensThePage() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "a")));
        waitFor(() -> "Page a".equals(tab(window).title));
        key(KeyEvent.KEYCODE_MENU, 0);
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.add_shortcut)).getParent()).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText title = dialog.findViewById(R.id.title);
        // The shortcut title is prefilled from the page title.
        assertEquals("Page a", title.getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.favicon)).getDrawable());
        title.setText("My page");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("My page", pinned.get(0).getShortLabel().toString());

        // The shortcut brings the page's tab back from another tab.
        window.mTabManager.selectTab(0);
        deliver(pinned.get(0).getIntent());
        waitFor(() -> (base + "a").equals(tab(window).getUrl()));
    }

    @Test
    public void viewIntentOpensItsUrlAtStartAndInTheRunningWindow() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "a")));
        waitFor(() -> "Page a".equals(tab(window).title));
        assertEquals(base + "a", tab(window).getUrl());
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "b")));
        waitFor(() -> "Page b".equals(tab(window).title));
        // Each VIEW intent adds a tab next to the one the window started with, giving three.
        assertEquals(3, window.mTabManager.tabs.size());
    }

    @Test
    public void showTabFromAPageNotificationBringsItsTabForward() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "a")));
        Tab page = tab(window);
        Notification notification = page.webPage.buildNotification(app.getSystemService(NotificationManager.class), 7,
                android.R.drawable.ic_media_play, "Playing");
        // Switching away first means the assertion proves the notification's intent brought the
        // page's tab back.
        window.mTabManager.selectTab(0);
        deliver(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(page, tab(window));
    }

    @Test
    public void openDownloadOpensTheFileInTheBrowser() throws Exception {
        window = start(new Intent());
        DownloadItem item = new DownloadItem();
        item.state = 2; // complete
        item.fileName = "a.txt";
        // The tab's URL is expected to equal this path once the open intent is delivered.
        item.path = new File(app.getFilesDir(), "a.txt").getPath();
        deliver(((DownloadNotifier) AppComponents.instance.notifier).buildOpenIntent(item));
        waitFor(() -> item.path.equals(tab(window).getUrl()));
    }

    @Test
    public void internalCommandsTypedInTheUrlEditorAct() throws Exception {
        window = start(new Intent());
        // The first command sets the server and turns the proxy-error fallback off with 0; the
        // second asks for the server setting, whose value is shown in a dialog.
        for (String command : new String[]{"config?server=127.0.0.1:9&fallback=0", "query?server"}) {
            // Ctrl+L puts the URL editor in place before the command is typed.
            key(KeyEvent.KEYCODE_L, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
            UrlEditText edit = window.findViewById(R.id.edittext);
            edit.setText("fenvoro://local/" + command);
            edit.onEditorAction(edit, EditorInfo.IME_ACTION_GO, null);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
        assertEquals("127.0.0.1:9", StringUtils.settings.prefs.getString("server", ""));
        assertFalse(StringUtils.settings.prefs.getBoolean("enable_proxy_error_fallback", true));
        assertEquals("server=127.0.0.1:9\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither command navigates, so the tab stays on the start page.
        assertTrue(StartPageSettings.isStartPageUrl(tab(window).getUrl()));
    }

    @Test
    public void passthroughExtrasReachTheEngineAndSettingsAtStart() throws Exception {
        // The passthrough value is a comma-separated switch list: "--log-level=2" becomes switch
        // "log-level" with value "2". "--single" becomes a switch with no value.
        window = start(new Intent().putExtra("passthrough", "--log-level=2,--single")
                .putExtra("RBS", "127.0.0.1:7").putExtra("puffin-sync-dev", true));
        // The parsed switches are read from CommandLine's private static map.
        Map<String, String> switches = ReflectionHelpers.getStaticField(CommandLine.class, "sSwitches");
        assertEquals("2", switches.get("log-level"));
        assertTrue(switches.containsKey("single"));
        assertEquals("127.0.0.1:7", StringUtils.settings.prefs.getString("server", ""));
        // The boolean dev extra is stored as "dev" in the sync preferences file.
        assertTrue(app.getSharedPreferences("puffin_sync", 0).getBoolean("dev", false));
    }

    @Test
    public void tabKeysOpenSwitchAndCloseTabs() throws Exception {
        window = start(new Intent());
        int ctrl = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
        // Starting from one tab, two Ctrl+T presses give three tabs, with the newest, index 2,
        // selected.
        key(KeyEvent.KEYCODE_T, ctrl);
        key(KeyEvent.KEYCODE_T, ctrl);
        assertEquals(3, window.mTabManager.tabs.size());
        assertEquals(2, window.mTabManager.currentIndex);
        // Ctrl+Tab from the last tab wraps to index 0.
        key(KeyEvent.KEYCODE_TAB, ctrl);
        assertEquals(0, window.mTabManager.currentIndex);
        // Ctrl+PageUp from the first tab wraps back to the last.
        key(KeyEvent.KEYCODE_PAGE_UP, ctrl);
        assertEquals(2, window.mTabManager.currentIndex);
        // Ctrl+2 counts from one, so it selects index 1.
        key(KeyEvent.KEYCODE_2, ctrl);
        assertEquals(1, window.mTabManager.currentIndex);
        // Alt+9 selects the last tab, whatever the count; with three tabs that is index 2.
        key(KeyEvent.KEYCODE_9, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
        assertEquals(2, window.mTabManager.currentIndex);
        // Ctrl+W closes the current tab, leaving two.
        key(KeyEvent.KEYCODE_W, ctrl);
        assertEquals(2, window.mTabManager.tabs.size());
    }

    @Test
    public void pageKeysGoBackForwardReloadFindAndLeave() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "a")));
        waitFor(() -> "Page a".equals(tab(window).title));
        window.mTabManager.loadUrlInCurrentTab(base + "b");
        waitFor(() -> "Page b".equals(tab(window).title));
        int alt = KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
        // Alt+Left and Alt+Right walk the tab's history back to a and forward to b.
        key(KeyEvent.KEYCODE_DPAD_LEFT, alt);
        waitFor(() -> "Page a".equals(tab(window).title));
        key(KeyEvent.KEYCODE_DPAD_RIGHT, alt);
        waitFor(() -> "Page b".equals(tab(window).title));
        // Snapshot, so the wait proves Ctrl+R fetched the page again.
        int before = requests;
        key(KeyEvent.KEYCODE_R, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
        waitFor(() -> requests > before);
        key(KeyEvent.KEYCODE_F, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
        assertTrue(window.mMainView.isFindInPageVisible());
        // Back hides the find bar, goes back in the tab, then asks for a second press before leaving.
        key(KeyEvent.KEYCODE_BACK, 0);
        assertFalse(window.mMainView.isFindInPageVisible());
        key(KeyEvent.KEYCODE_BACK, 0);
        waitFor(() -> "Page a".equals(tab(window).title));
        key(KeyEvent.KEYCODE_BACK, 0);
        assertEquals(app.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(window).isTaskMovedToBack());
        key(KeyEvent.KEYCODE_BACK, 0);
        // Only the second press within the toast's prompt moves the task to the back.
        assertTrue(shadowOf(window).isTaskMovedToBack());
    }
}
