/*
 * Robolectric tests that start a fresh MultiTabActivity against a local HTTP server and drive the
 * page dialogs, the permission and login asks, the leave-page check, the crash and no-connection
 * views, the context menu and printing. The server titles every page after its path, so a tab's
 * title shows which page loaded. It also counts requests in a shared field, so a test can await a
 * reload. Dialogs are found as the latest Robolectric alert dialog, polled until one shows the
 * wanted text. tearDown stops the server and resets the engine shadow, so recorded answers and
 * disconnects stay within one test.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import device.ShadowPrintManager;
import engine.ShadowBrowserClient;
import unnamed.ToolbarMenuItem;

/** Page dialogs, no-connection and crash views, the context menu and printing, from the start. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    /** Page bodies by path; other paths get a plain page titled by the path. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        // Three dialogs come in order: alert, then confirm, and the prompt only if confirm
        // returned true. The first test accepts confirm, so it gets all three.
        PAGES.put("/dialogs", "<script>alert('Hello'); if (confirm('Sure?')) name = prompt('Name?');</script>");
        // Returning a string from onbeforeunload makes any navigation away from this page ask
        // first.
        PAGES.put("/leave", "<script>onbeforeunload = function () { return 'stay'; };</script>");
        PAGES.put("/ask", "<script>Notification.requestPermission();</script>");
        PAGES.put("/where", "<script>navigator.geolocation.getCurrentPosition(show);</script>");
        // The context-menu tests address the link as target 0 and the image as target 1, in page
        // order.
        PAGES.put("/links", "<a href='/doc.txt'>A page</a> <img src='/pic.png'>");
    }

    private HttpServer server;
    private String base;
    private MultiTabActivity window;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile int requests;

    @Before
    public void setUp() throws Exception {
        server = serve(exchange -> {
            // Every fetch is counted, images included, before the path is looked at.
            requests++;
            String path = exchange.getRequestURI().getPath();
            // "/secret" wants the user "u" with the password "p".
            boolean refused = path.equals("/secret") && !"Basic dTpw".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // The realm "vault" goes into the login dialog's message, which is what
            // dialog("vault") matches.
            if (refused) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"vault\"");
            }
            // A refused request is titled "refused", so a cancelled login shows that title.
            // Otherwise the leading slash is dropped, so "/away" gives the title "away". Paths
            // ending ".png" are labelled image/png but get the same HTML body.
            reply(exchange, refused ? 401 : 200, path.endsWith(".png") ? "image/png" : "text/html", ("<html><title>"
                    + (refused ? "refused" : path.substring(1)) + "</title>" + PAGES.getOrDefault(path, "") + "</html>").getBytes(StandardCharsets.UTF_8));
        });
        base = base(server);
        window = start(new Intent());
    }

    @After
    public void tearDown() {
        server.stop(0);
        ShadowBrowserClient.reset();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        Harness.await(500, 10, true, done);
    }

    /** The shown dialog whose message (or custom view) holds the text. */
    private AlertDialog dialog(String text) throws InterruptedException {
        // Idling first lets a dialog posted to the main looper appear before polling starts.
        idle();
        await(() -> showing(text));
        // showing has just confirmed that the latest dialog is the one wanted.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean showing(String text) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The login dialog puts its text in a custom auth_message view rather than the message.
        // String.valueOf turns a missing message into "null", so that case just fails to match.
        return d != null && d.isShowing() && (String.valueOf(shadowOf(d).getMessage()).contains(text)
                || d.findViewById(R.id.auth_message) != null
                && ((TextView) d.findViewById(R.id.auth_message)).getText().toString().contains(text));
    }

    @Test
    public void pageDialogsAnswerThroughThePage() throws Exception {
        open(window, base, "dialogs", this::await);
        AlertDialog alert = dialog("Hello");
        assertEquals(String.format(window.getString(R.string.js_popup_title), base.substring(0, base.length() - 1)),
                shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog("Sure?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog prompt = dialog("Name?");
        ((EditText) prompt.findViewById(android.R.id.custom).findFocus()).setText("Ann");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The engine shadow records each answer as kind, whether accepted, and the text given.
        // Only the prompt carries text.
        await(() -> engine(window).answers.size() == 3);
        assertEquals(Arrays.asList("alert true null", "confirm true null", "prompt true Ann"), engine(window).answers);

        open(window, base, "ask", this::await);
        dialog("127.0.0.1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting records "permission [0]". The last test shows a refusal giving [1] and an
        // undeclared permission giving [2].
        await(() -> engine(window).answers.contains("permission [0]"));

        // No credentials are sent at first, so the server answers 401 and the login dialog
        // appears.
        window.mTabManager.loadUrlInCurrentTab(base + "secret");
        AlertDialog auth = dialog("vault");
        ((EditText) auth.findViewById(R.id.auth_username)).setText("u");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("p");
        auth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The title becomes "secret" only once the server accepts the credentials.
        await(() -> "secret".equals(tab(window).title));

        open(window, base, "leave", this::await);
        window.mTabManager.loadUrlInCurrentTab(base + "away");
        // The negative button keeps the page, so the same navigation is tried again and this time
        // allowed.
        dialog(window.getString(R.string.js_before_unload_message)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        window.mTabManager.loadUrlInCurrentTab(base + "away");
        dialog(window.getString(R.string.js_before_unload_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "away".equals(tab(window).title));
    }

    @Test
    public void crashAndNoConnectionViewsAndReconnect() throws Exception {
        open(window, base, "a", this::await);
        PuffinPage page = tab(window).webPage;
        // The engine makes a crashed page anew; a second crash within 10 s shows the crash view. The
        // clock first passes 10 s, as it has on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The first pass recreates the page quietly; the second, within 10 s, raises the crash
        // view. The assertNull before each pass checks this order.
        for (int i = 0; i < 2; i++) {
            assertNull(page.pageCrashView);
            page.onBrowserPageWillRecreateNativeCallback(8193);
            page.onBrowserPageDidRecreateNativeCallback();
        }
        TextView message = page.pageCrashView.findViewById(R.id.msg);
        assertTrue(message.getText().length() > 0);
        // Snapshot taken before "continue", so the await below proves the page was fetched again.
        int before = requests;
        page.pageCrashView.findViewById(R.id.btn_continue).performClick();
        assertNull(page.pageCrashView);
        await(() -> requests > before && "a".equals(tab(window).title));

        ShadowBrowserClient engine = Shadow.extract(BrowserClient.instance);
        // With 1 the no-connection view appears at once. The unstable-connection test passes 5 and
        // gets no view until a reload.
        engine.disconnect(1);
        idle();
        TextView title = window.mMainView.noConnectionView.findViewById(R.id.title);
        assertEquals(window.getString(R.string.connection_error_title_no_network), title.getText().toString());
        // A tab opened without a connection waits for it.
        window.mTabManager.createTab(base + "b", false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one fetch since the snapshot, the reload from "continue", proves tab b was not
        // fetched while offline.
        assertEquals(before + 1, requests);
        tap(window, ToolbarMenuItem.RECONNECT_TO_SERVER);
        await(() -> "b".equals(tab(window).title));
        assertNull(window.mMainView.noConnectionView);
    }

    @Test
    public void contextMenuOpensCopiesAndSavesLinksAndImages() throws Exception {
        open(window, base, "links", this::await);
        contextMenu(window, 0, R.string.cmenu_copy_link, this::await);
        ClipboardManager clipboard = window.getSystemService(ClipboardManager.class);
        assertEquals(base + "doc.txt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        contextMenu(window, 0, R.string.cmenu_save_link, this::await);
        // The save dialog names the target file; the negative button closes it without saving.
        dialog("doc.txt").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        contextMenu(window, 1, R.string.cmenu_save_image, this::await);
        dialog("pic.png").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        contextMenu(window, 0, R.string.cmenu_open_link_in_new_tab, this::await);
        // Opening in a new tab also selects that tab, so the current tab's title shows the linked
        // page.
        await(() -> window.mTabManager.tabs.size() == 2 && "doc.txt".equals(tab(window).title));
    }

    @Test
    public void printWritesThePageAsPdf() throws Exception {
        open(window, base, "a", this::await);
        tap(window, ToolbarMenuItem.PRINT);
        // The first print job recorded by the print manager shadow. Its pages field stays null
        // until the document is written.
        ShadowPrintManager.Job job = ShadowPrintManager.jobs.get(0);
        await(() -> job.pages != null);
        assertEquals("a", job.name);
        // ISO-8859-1 maps each byte to one char, so the binary file can be read as a string to
        // check the "%PDF" header.
        assertTrue(new String(Files.readAllBytes(job.file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void cancelledAuthLoadsTheRefusal() throws Exception {
        window.mTabManager.loadUrlInCurrentTab(base + "secret");
        // Cancelling, as opposed to pressing a button, lets the 401 body load, whose title is
        // "refused".
        dialog("vault").cancel();
        await(() -> "refused".equals(tab(window).title));
    }

    @Test
    public void dialogsOfABackgroundTabWaitUntilItShows() throws Exception {
        window.mTabManager.createTab(base + "dialogs", true, false);
        Tab background = window.mTabManager.getTab(1);
        await(() -> "dialogs".equals(background.title));
        // A full second of main-looper time passes without the tab's alert showing while it stays
        // in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing("Hello"));
        window.mTabManager.selectTab(1);
        // Selecting the tab is enough for its waiting alert to show.
        dialog("Hello");
    }

    @Test
    public void permissionDecisionsAreKeptPerSiteAndUndeclaredOnesRefused() throws Exception {
        open(window, base, "ask", this::await);
        AlertDialog ask = dialog("127.0.0.1");
        // Refusing here stores a per-site refusal that the next two loads hit.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Asked again, the site gets the stored refusal without a dialog; the app declares no location permission.
        open(window, base, "ask", this::await);
        open(window, base, "where", this::await);
        await(() -> engine(window).answers.size() == 3);
        assertEquals(Arrays.asList("permission [1]", "permission [1]", "permission [2]"), engine(window).answers);
        // The latest dialog is still the first ask, so no later request opened a dialog.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unstableConnectionShowsOnReloadAndItsBannerReconnects() throws Exception {
        open(window, base, "a", this::await);
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.instance);
        engine.disconnect(5);
        idle();
        assertNull(window.mMainView.noConnectionView);
        // Ctrl+R reloads; only then does the unstable connection show its view.
        window.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_R, 0, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON));
        idle();
        TextView action = window.mMainView.noConnectionView.findViewById(R.id.connection_action);
        assertEquals(window.getString(R.string.connection_error_action_reconnect), action.getText().toString());
        action.performClick();
        await(() -> window.mMainView.noConnectionView == null);
    }

    @Test
    public void crashViewCloseClosesTheTab() throws Exception {
        window.mTabManager.createTab(base + "a", false, true);
        await(() -> "a".equals(tab(window).title));
        PuffinPage page = tab(window).webPage;
        // Here two will-recreate calls, without the did-recreate callback, bring up the crash
        // view.
        page.onBrowserPageWillRecreateNativeCallback(8195);
        page.onBrowserPageWillRecreateNativeCallback(8195);
        page.pageCrashView.findViewById(R.id.btn_close).performClick();
        // Close removes the crashed tab, leaving only the tab the window started with.
        await(() -> window.mTabManager.tabs.size() == 1);
    }
}
