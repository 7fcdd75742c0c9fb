package com.fenvoro.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.InetSocketAddress;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import engine.ShadowPuffinPage;
import launcher.Launcher;
import unnamed.MenuItem;
import unnamed.MenuItemAdapter;
import unnamed.ToolbarMenuItem;

/**
 * The app tests' shared part: the start, the main looper, the current tab, the address bar, keys, the toolbar and
 * context menus, a page server.
 */
public final class Harness {
    /** A test's own wait: runs the app until done holds, within the test's bound. */
    public interface Wait {
        void until(BooleanSupplier done) throws Exception;
    }

    /** The browser window, opened from the start by the launcher's intent with the extras' extras. */
    public static MultiTabActivity start(Intent extras) throws Exception {
        return (MultiTabActivity) Launcher.Start.open("", extras);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (moving its clock on by the step where clock holds) and waits a step, up to tries
     * times, until done holds.
     */
    public static void await(int tries, long step, boolean clock, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            if (clock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            } else {
                idle();
            }
            Thread.sleep(step);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view under view (or view itself) that shows the text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Tab tab(MultiTabActivity window) {
        return window.mTabManager.getTab(window.mTabManager.currentIndex);
    }

    /** What the engine got from the current tab's page. */
    public static ShadowPuffinPage engine(MultiTabActivity window) {
        return Shadow.extract(tab(window).webPage);
    }

    /** Loads base + title in the current tab and waits until the page has that title. */
    public static void open(MultiTabActivity window, String base, String title, Wait wait) throws Exception {
        window.mTabManager.loadUrlInCurrentTab(base + title);
        wait.until(() -> title.equals(tab(window).title));
    }

    /** Taps the toolbar's address and types the text into the address editor. */
    public static UrlEditText edit(MultiTabActivity window, String text, Wait wait) throws Exception {
        window.mMainView.webPageToolbar.findViewById(R.id.urlView).performClick();
        wait.until(() -> window.findViewById(R.id.edittext) != null);
        UrlEditText edit = window.findViewById(R.id.edittext);
        edit.setText(text);
        return edit;
    }

    /** Long-presses the current page's element-th link or image and taps the context menu's row. */
    public static void contextMenu(MultiTabActivity window, int element, int row, Wait wait) throws Exception {
        PuffinPage page = tab(window).webPage;
        engine(window).longPress(element, 10, 20);
        wait.until(() -> page.contextMenuDialog != null);
        tapRow(page.contextMenuDialog, window.getString(row));
    }

    /** Taps the row of the context menu that shows the title. */
    public static void tapRow(Dialog menu, String title) {
        ListView list = (ListView) ((FrameLayout) menu.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A key pressed and released, as the window's view root hands it on. */
    public static void key(Activity window, int keyCode, int meta) {
        window.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        window.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, meta));
    }

    /** Taps the toolbar's menu button; the sliding menu's dialog shows. */
    public static Dialog menu(MultiTabActivity window) {
        window.mMainView.webPageToolbar.findViewById(R.id.menuBtn).performClick();
        idle();
        Dialog menu = (Dialog) window.mMenuDialogRef.get();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The row that shows the item, scrolled into view. */
    public static View row(RecyclerView list, ToolbarMenuItem item) {
        int at = ((MenuItemAdapter) list.getAdapter()).items.indexOf(item);
        list.scrollToPosition(at);
        idle();
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Taps the toolbar menu's item. */
    public static void tap(MultiTabActivity window, ToolbarMenuItem item) {
        row(menu(window).findViewById(R.id.menuGrid), item).performClick();
        idle();
    }

    /** A started server on loopback whose handler answers every path. */
    public static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Servers on the Internet, played in this process: they note each request to an address that matches and answer "1". */
    public static void playServer(String addresses, List<String> asked) {
        ResponseCache.setDefault(new ResponseCache() {
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                if (!uri.toString().matches(addresses)) {
                    return null;
                }
                asked.add(uri.toString());
                return new SecureCacheResponse() {
                    public Map<String, List<String>> getHeaders() {
                        return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
                    }
                    public InputStream getBody() {
                        return new ByteArrayInputStream("1".getBytes());
                    }
                    public String getCipherSuite() { return null; }
                    public List<Certificate> getLocalCertificateChain() { return null; }
                    public List<Certificate> getServerCertificateChain() { return null; }
                    public Principal getPeerPrincipal() { return null; }
                    public Principal getLocalPrincipal() { return null; }
                };
            }

            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
    }
}
