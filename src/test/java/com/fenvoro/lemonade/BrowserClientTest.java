/*
 * Starts the app as a VIEW intent would, through DispatcherActivity and Launcher.Start.open, for a
 * page served on 127.0.0.1. It then checks that the engine loaded the page into the current tab,
 * with title, URL and navigation entry set. tearDown stops the server and resets
 * ShadowBrowserClient's static state.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.Harness;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import engine.ShadowBrowserClient;

@RunWith(RobolectricTestRunner.class)
public class BrowserClientTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        ShadowBrowserClient.reset();
    }

    /** A URL given at the start opens in the first tab: the engine connects, loads it and reports it. */
    @Test
    public void startLoadsTheGivenUrlThroughTheEngine() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress for the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> Harness.reply(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>Local &amp; page</title></head><body>Hello</body></html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        Application app = RuntimeEnvironment.getApplication();

        // The intent targets DispatcherActivity by class name, and the window it ends up in is a
        // MultiTabActivity.
        MultiTabActivity window = (MultiTabActivity) Launcher.Start.open(app,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, DispatcherActivity.class.getName()));
        Tab tab = window.mTabManager.getTab(window.mTabManager.currentIndex);

        assertEquals(2, BrowserClient.instance.gcs());
        assertEquals("Local & page", tab.title);
        assertEquals(url, tab.url);
        // The current entry of the tab's navigation history holds the same URL as the tab.
        assertEquals(url, tab.navHistory.mUrl[tab.navHistory.mCurrentIndex]);
    }
}
