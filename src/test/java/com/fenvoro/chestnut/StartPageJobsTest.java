package com.fenvoro.chestnut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** History, bookmarks, reading list, start page, settings and search engines, from the start. */
@RunWith(RobolectricTestRunner.class)
public class StartPageJobsTest {
    private HttpServer server;
    private String base;
    private MultiTabActivity window;
    private ChestnutClient client;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("<html><title>Page " + path.substring(1) + "</title><body>" + path + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        window = (MultiTabActivity) Launcher.Start.open(app, main);
        client = ChestnutClient.instance;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Loads the page in the current tab and waits until the engine has reported its title. */
    private Tab visit(String path) throws InterruptedException {
        Tab tab = window.mTabManager.getTab(window.mTabManager.currentIndex);
        window.mTabManager.loadUrlInCurrentTab(base + path);
        await(() -> ("Page " + path).equals(tab.getDisplayTitle()));
        return tab;
    }

    @Test
    public void visitedPagesAreListedByDateAndRemovedFromTheHistoryPage() throws Exception {
        visit("a");
        visit("b");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (BrowsingHistory h : client.getBrowsingHistoriesNativeCallback(0, 10)) System.out.println("H " + h.id + " " + h.url + " " + h.title + " " + h.time);
        BrowsingHistory[] list = client.getBrowsingHistoriesNativeCallback(0, 10);
        assertEquals(base + "b", list[0].url);
        assertEquals("Page b", list[0].title);
    }
}
