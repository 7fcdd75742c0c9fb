package com.fenvoro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Downloads and uploads, from the start, against a file server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    static final String ETAG = "\"v1\"";
    static final byte[] DATA = new byte[200_000];
    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 31 + i / 251);
        }
    }

    HttpServer server;
    String base;
    Application app;
    MultiTabActivity window;
    ServiceController<PuffinDownloadService> service;
    /** The Range and If-Range headers of each file request. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bytes the server sends before it waits for a permit. */
    volatile int stallAt = Integer.MAX_VALUE;
    final Semaphore gate = new Semaphore(0);

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/file.bin", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        window = (MultiTabActivity) Launcher.Start.open(app, main);
        System.out.println("DBG vols " + android.provider.MediaStore.getExternalVolumeNames(app) + " " + app.getSystemService(android.os.storage.StorageManager.class).getStorageVolumes());
        System.out.println("DBG ins " + app.getContentResolver().insert(android.provider.MediaStore.Downloads.getContentUri("external_primary"), new android.content.ContentValues()));
    }

    @After
    public void stop() {
        gate.release(100);
        server.stop(0);
    }

    /** The file, from a Range's start when If-Range matches (206), else whole (200). */
    void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        requests.add(range + "|" + ifRange);
        int from = range != null && (ifRange == null || ifRange.equals(ETAG)) ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"file.bin\"");
        exchange.getResponseHeaders().add("ETag", ETAG);
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, DATA.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            int stall = Math.max(from, Math.min(stallAt, DATA.length));
            out.write(DATA, from, stall - from);
            out.flush();
            if (stall < DATA.length) {
                gate.acquireUninterruptibly();
            }
            out.write(DATA, stall, DATA.length - stall);
        }
    }

    /** Runs the services the app starts and the main looper until done holds. */
    void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() >= end) { System.out.println("DBG list=" + list().length + " req=" + requests + " svc=" + service + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) System.out.println("DBG n " + n.extras); }
            assertTrue("timed out", System.currentTimeMillis() < end);
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (!intent.getComponent().getClassName().equals(PuffinDownloadService.class.getName())) {
                    continue;
                }
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService(PuffinDownloadService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page's download prompt for the file, answered with Download. */
    void download() throws Exception {
        window.mTabManager.getTab(0).loadUrl(base + "/file.bin");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "file.bin".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DBG dialog " + shadowOf(prompt).getTitle() + " / " + shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The server sends the rest of each stalled file, and stalls no more. */
    void go() {
        stallAt = Integer.MAX_VALUE;
        gate.release(10);
    }

    byte[] read(String uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(uri))) {
            return in.readAllBytes();
        }
    }

    ChestnutDownloadRecord[] list() {
        return ChestnutClient.instance.getDownloadsNativeCallback(false);
    }

    Notification notification(String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text)) {
                return n;
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void pageDownloadIsSavedListedAndOpened() throws Exception {
        stallAt = DATA.length / 2;
        download();
        await(() -> notification("%") != null);
        assertEquals(1, list().length);
        assertEquals("download", list()[0].type);
        assertTrue(list()[0].percentage > 0);
        go();
        await(() -> list()[0].type.equals("complete"));
        ChestnutDownloadRecord record = list()[0];
        assertArrayEquals(DATA, read(record.path));
        assertEquals(record.name, notification("complete").extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        ChestnutClient.instance.openDownloadNativeCallback((int) record.id);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(record.path, view.getDataString());
        Intent open = new Intent(app.getPackageName() + ".OPEN_DOWNLOAD").setClass(app, DispatcherActivity.class);
        Robolectric.buildActivity(DispatcherActivity.class, open).setup();
        Intent shown = shadowOf(app).getNextStartedActivity();
        System.out.println("DBG shown " + shown);
        window.onNewIntent(shown);
        await(() -> { System.out.println("DBG url " + window.mTabManager.getTab(window.mTabManager.tabs.size() - 1).getUrl() + " n=" + window.mTabManager.tabs.size()); return window.mTabManager.getTab(window.mTabManager.tabs.size() - 1).getUrl().contains("download"); });

        ChestnutClient.instance.removeDownloadNativeCallback((int) record.id);
        assertEquals(0, list().length);
    }
}
