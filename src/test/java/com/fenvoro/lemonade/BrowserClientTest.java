package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "<html><head><title>Local &amp; page</title></head><body>Hello</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";

        // The host binds the app's download service as Android does.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class), null);
        Robolectric.buildActivity(DispatcherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MultiTabActivity activity = (MultiTabActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Tab tab = null;
        for (int i = 0; i < 250 && (tab == null || tab.title == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            tab = activity.mTabManager.getTab(activity.mTabManager.currentIndex);
        }

        assertEquals(2, BrowserClient.instance.gcs());
        assertEquals("Local & page", tab.title);
        assertEquals(url, tab.url);
        assertEquals(url, tab.navHistory.mUrl[tab.navHistory.mCurrentIndex]);
    }
}
