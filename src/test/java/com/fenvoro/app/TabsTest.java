package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvoro.puffinCloudBrowser.R;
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
import java.util.function.BooleanSupplier;

import engine.ShadowBrowserClient;
import unnamed.OpenUrlEvent;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private HttpServer server;
    private String base;
    private MultiTabActivity window;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><title>" + name + "</title><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        window = start();
    }

    private MultiTabActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        return (MultiTabActivity) Launcher.Start.open(app, main);
    }

    @After
    public void tearDown() {
        server.stop(0);
        ShadowBrowserClient.reset();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(done.getAsBoolean());
    }

    private Tab tab() {
        return window.mTabManager.getTab(window.mTabManager.currentIndex);
    }

    private void step(String name, ThrowingRunnable r) {
        try {
            r.run();
            System.out.println("OK " + name + " tabs=" + window.mTabManager.tabs + " cur=" + window.mTabManager.currentIndex);
        } catch (Throwable t) {
            System.out.println("FAIL " + name);
            t.printStackTrace(System.out);
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void explore() throws Exception {
        step("add", () -> {
            for (int n = 1; n <= 2; n++) {
                int size = n + 1;
                window.mMainView.webPageToolbar.findViewById(R.id.addTabBtn).performClick();
                await(() -> window.mTabManager.tabs.size() == size);
                unnamed.EventBus.get(window).post(new OpenUrlEvent(base + "p" + n));
                String t = "p" + n;
                await(() -> t.equals(tab().title));
            }
            for (Object o : window.mTabManager.tabs) {
                Tab t = (Tab) o;
                System.out.println(" view " + t.activeView + " shown=" + t.activeView.getView().isShown() + " vis=" + t.activeView.getView().getVisibility() + " parent=" + t.activeView.getView().getParent());
            }
            window.mTabManager.selectTab(1);
            await(() -> true);
            for (Object o : window.mTabManager.tabs) {
                Tab t = (Tab) o;
                System.out.println(" view " + t.activeView + " shown=" + t.activeView.getView().isShown() + " vis=" + t.activeView.getView().getVisibility());
            }
            System.out.println("title " + ((TextView) window.mMainView.webPageToolbar.findViewById(R.id.webTitleTextView)).getText());
            window.mTabManager.selectTab(0);
            await(() -> true);
            for (Object o : window.mTabManager.tabs) {
                Tab t = (Tab) o;
                System.out.println(" view " + t.activeView + " shown=" + t.activeView.getView().isShown() + " vis=" + t.activeView.getView().getVisibility());
            }
            System.out.println("title " + ((TextView) window.mMainView.webPageToolbar.findViewById(R.id.webTitleTextView)).getText());
            window.mTabManager.selectTab(2);
            await(() -> true);
        });
        step("restart", () -> {
            android.app.Application app = RuntimeEnvironment.getApplication();
            android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            inst.callActivityOnPause(window);
            inst.callActivityOnStop(window);
            await(() -> window.getSharedPreferences("tab_info", 0).getInt("tab_info_version", -1) == 5);
            window.finish();
            inst.callActivityOnDestroy(window);
            app.unregisterActivityLifecycleCallbacks(unnamed.BrowserAppController.instance);
            ShadowBrowserClient.reset();
            app.onCreate();
            Thread.sleep(1500);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
            main.putExtra("tab_expired_time", 1L);
            window = (MultiTabActivity) Launcher.Start.open(app, main);
            await(() -> "p2".equals(tab().title));
            android.database.Cursor c = unnamed.StringUtils.readingList.helper.getReadableDatabase().rawQuery("select title, url, read from reading_list", null);
            while (c.moveToNext()) System.out.println("RL " + c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
            for (android.view.View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) System.out.println("win " + v + " " + v.isShown() + " " + (v.findViewById(R.id.readingList) != null));
        });
    }
}
