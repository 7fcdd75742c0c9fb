/*
 * Tests downloads and uploads end to end against a loopback HttpServer. Its "/file.bin" context
 * serves a 200,000-byte file with Range and If-Range support, and the test thread can stall it
 * part way through, drop it, or send it without a length. Every other path gets an HTML page with
 * a link to the file, an image and a text file input, or the PNG bytes for "/pic.png". The await
 * method gives each started PuffinDownloadService intent to a Robolectric service controller and
 * runs the main looper until a condition holds. Tests check the result through the download list,
 * the notifications, the content resolver's bytes and the engine page's upload fields.
 */
package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.tab.Tab;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import engine.ShadowPuffinPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.DownloadDatabase;
import unnamed.DownloadEntry;
import unnamed.ToolbarAction;

/** Downloads and uploads, from the start, against a file server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The server sends this ETag with every file response and only honours a Range whose If-Range
     * is absent or equal to it.
     */
    static final String ETAG = "\"v1\"";
    /**
     * Holds 200,000 bytes, filled by the static block below.
     */
    static final byte[] DATA = new byte[200_000];
    static final byte[] PIC = "PNG picture".getBytes();
    static {
        for (int i = 0; i < DATA.length; i++) {
            // The pattern varies with position, so bytes misplaced on resume fail
            // assertArrayEquals. For example, i = 251 gives 251·31 + 1 = 7782, stored as the byte
            // 102.
            DATA[i] = (byte) (i * 31 + i / 251);
        }
    }

    HttpServer server;
    String base;
    Application app;
    MultiTabActivity window;
    /**
     * The running service's controller, replaced when the service has stopped itself.
     */
    ServiceController<PuffinDownloadService> service;
    /** The Range and If-Range headers of each file request. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bytes of the file the server sends before it waits; with cut it then drops the connection. */
    volatile int stallAt = Integer.MAX_VALUE;
    /**
     * Only read once the response has reached stallAt; then it throws instead of waiting.
     */
    volatile boolean cut;
    /** Whether the whole file is sent without a length. */
    volatile boolean chunked;

    @Before
    public void start() throws Exception {
        // Port 0 gives the server a free port, and the real port is read back for base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool of threads lets a stalled file response go on while pages and the image are still
        // served.
        server.setExecutor(Executors.newCachedThreadPool());
        // The longer "/file.bin" context takes that path, and every other path falls through to
        // "/".
        server.createContext("/file.bin", this::serve);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/pic.png") ? PIC : ("<html><title>" + path.substring(1) + "</title>"
                    + "<a href='/file.bin'>file</a> <img src='/pic.png'> <input type='file' accept='text/plain'></html>").getBytes();
            reply(exchange, 200, path.equals("/pic.png") ? "image/png" : "text/html", body);
        });
        server.start();
        // Unlike Harness.base, this base has no trailing slash, so paths are passed with their
        // leading "/".
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        window = Harness.start(new Intent());
    }

    @After
    public void stop() {
        // Lets a handler still waiting in serve's loop send the rest and return.
        stallAt = Integer.MAX_VALUE;
        server.stop(0);
    }

    /** The file, from a Range's start when If-Range matches (206), else whole (200). */
    void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        requests.add(range + "|" + ifRange);
        // A Range header of "bytes=100000-" with a matching or missing If-Range gives pos =
        // 100000; otherwise the file is sent from byte 0.
        int pos = range != null && (ifRange == null || ifRange.equals(ETAG)) ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"file.bin\"");
        exchange.getResponseHeaders().add("ETag", ETAG);
        if (pos > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + pos + "-" + (DATA.length - 1) + "/" + DATA.length);
        }
        // A length of 0 makes the server use chunked encoding. Otherwise the remaining length is
        // announced, for example 100,000 bytes when resuming from 100,000.
        exchange.sendResponseHeaders(pos > 0 ? 206 : 200, chunked ? 0 : DATA.length - pos);
        OutputStream out = exchange.getResponseBody();
        // Writes up to stallAt, then either throws when cut is set or sleeps 10 ms and checks
        // again, so raising stallAt from the test lets the body continue.
        while (pos < DATA.length) {
            int end = Math.min(stallAt, DATA.length);
            if (pos < end) {
                out.write(DATA, pos, end - pos);
                out.flush();
                pos = end;
            } else if (cut) {
                // The body stops before its end, which the client sees as a lost connection.
                throw new IOException("connection lost");
            } else {
                LockSupport.parkNanos(10_000_000);
            }
        }
        out.close();
    }

    /** Runs the services the app starts and the main looper until done holds. */
    void await(BooleanSupplier done) throws Exception {
        // Polls every 20 ms and fails after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Drains every queued service start; only intents for the download service are
            // delivered.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (!intent.getComponent().getClassName().equals(PuffinDownloadService.class.getName())) {
                    continue;
                }
                // A new controller is built on the first start and after the service has stopped
                // itself; otherwise the running one gets the intent.
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService(PuffinDownloadService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 1);
            }
            idle();
        }
    }

    /** The page's download prompt for the file, answered with Download. */
    void download() throws Exception {
        // Loading the file's URL makes the page show a download prompt.
        window.mTabManager.getTab(0).loadUrl(base + "/file.bin");
        accept("file.bin");
    }

    void accept(String name) throws Exception {
        // Waits until a shown alert dialog's message equals the file name, then presses its
        // positive button.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && name.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The page of the first (the only) tab, loaded from path. */
    ShadowPuffinPage page(String path) throws Exception {
        Tab tab = window.mTabManager.getTab(0);
        tab.loadUrl(base + path);
        // The server titles pages by their path without the "/", so "/form" is loaded once the
        // title reads "form".
        await(() -> path.substring(1).equals(tab.title));
        return engine(window);
    }

    /** Taps the page's file input, takes the chooser's entry and answers the picker with result (and uri). */
    void choose(ShadowPuffinPage page, int result, Uri uri) throws Exception {
        page.tapFileInput();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && window.getString(R.string.upload_title).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Takes the first entry of the chooser dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(window).getNextStartedActivityForResult().intent;
        // The picker wraps an inner intent whose type comes from the page input's accept
        // attribute.
        assertEquals("text/plain", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A null uri answers the picker with no file.
        shadowOf(window).receiveResult(picker, result, new Intent().setData(uri));
    }

    byte[] read(String uri) throws IOException {
        // A record's path is a content URI string, so it is read through the content resolver.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(uri))) {
            return in.readAllBytes();
        }
    }

    ChestnutDownloadRecord[] list() {
        return ChestnutClient.instance.getDownloadsNativeCallback(false);
    }

    /**
     * Returns the first notification whose text ends with the suffix: "%" for progress, "Paused",
     * "complete" or "unsuccessful". It returns null when none matches.
     */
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
        // Stalling halfway keeps the download running while its progress is checked.
        stallAt = DATA.length / 2;
        download();
        await(() -> notification("%") != null);
        assertEquals(1, list().length);
        assertEquals("download", list()[0].type);
        assertTrue(list()[0].percentage > 0);
        // Releases the rest of the file so the download can complete.
        stallAt = Integer.MAX_VALUE;
        await(() -> list()[0].type.equals("complete"));
        ChestnutDownloadRecord record = list()[0];
        assertArrayEquals(DATA, read(record.path));
        assertEquals(record.name, notification("complete").extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Opening the record starts an ACTION_VIEW activity on the saved file's URI.
        ChestnutClient.instance.openDownloadNativeCallback((int) record.id);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(record.path, view.getDataString());
        // The OPEN_DOWNLOAD action through DispatcherActivity produces an intent that, given to
        // the window, opens a tab whose URL contains "download".
        Intent open = new Intent(app.getPackageName() + ".OPEN_DOWNLOAD").setClass(app, DispatcherActivity.class);
        Robolectric.buildActivity(DispatcherActivity.class, open).setup();
        Intent shown = shadowOf(app).getNextStartedActivity();
        window.onNewIntent(shown);
        await(() -> window.mTabManager.getTab(window.mTabManager.tabs.size() - 1).getUrl().contains("download"));

        ChestnutClient.instance.removeDownloadNativeCallback((int) record.id);
        assertEquals(0, list().length);
    }

    @Test(timeout = 60000)
    public void pauseResumesFromWrittenBytesAndClearCancels() throws Exception {
        stallAt = DATA.length / 2;
        download();
        await(() -> notification("%") != null);
        // The progress notification's first action pauses the download.
        notification("%").actions[0].actionIntent.send();
        await(() -> notification("Paused") != null);
        // The stalled response may now send 5000 more bytes; whatever the entry counts must equal
        // the saved file's length.
        stallAt = DATA.length / 2 + 5000;
        DownloadEntry entry = service.get().activeDownloads.get(0);
        await(() -> entry.downloadedBytes > 0);
        long written = entry.downloadedBytes;
        String path = list()[0].path;
        assertEquals(written, read(path).length);
        assertEquals("download", list()[0].type);

        stallAt = Integer.MAX_VALUE;
        // The Paused notification's first action resumes the download.
        notification("Paused").actions[0].actionIntent.send();
        await(() -> list()[0].type.equals("complete"));
        assertArrayEquals(DATA, read(path));
        // The resume asked for the rest from the written count with the ETag. For example, 100,000
        // written bytes gives "bytes=100000-|\"v1\"".
        assertEquals("bytes=" + written + "-|" + ETAG, requests.get(requests.size() - 1));

        // A second stalled download gives the clear something still in progress to cancel.
        stallAt = DATA.length / 2;
        download();
        await(() -> list().length == 2 && notification("%") != null);
        ChestnutClient.instance.clearDownloadsNativeCallback(false, "device");
        // Clearing stops the service and removes the list entries, the progress notification and
        // the database rows.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, list().length);
        assertEquals(null, notification("%"));
        try (DownloadDatabase requests = new DownloadDatabase(app)) {
            assertEquals(0, DownloadDatabase.queryDownloads(requests.getReadableDatabase(), null, null).size());
        }
    }

    @Test(timeout = 60000)
    public void interruptedDownloadResumesAfterServiceRestart() throws Exception {
        // Without an announced length, the client cannot tell a short body from a complete one.
        chunked = true;
        stallAt = DATA.length / 2;
        download();
        await(() -> notification("%") != null);
        cut = true;
        // The dropped connection ends in a failure notification, and the service stops itself.
        await(() -> notification("unsuccessful") != null && shadowOf(service.get()).isStoppedBySelf());
        assertEquals("error", list()[0].type);
        PuffinDownloadService stopped = service.get();
        // The old service is destroyed, so completing the download needs a new instance.
        service.destroy();

        chunked = false;
        cut = false;
        stallAt = Integer.MAX_VALUE;
        // The database stamps rows with the wall clock; the app's instrumented classes read Robolectric's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // After this call the failed download must complete in a new service instance.
        BrowserClient.instance.orc();
        await(() -> list()[0].type.equals("complete"));
        assertTrue(service.get() != stopped);
        assertArrayEquals(DATA, read(list()[0].path));
        // The last request must be a range resume carrying the ETag; the assertion message shows
        // what was actually sent.
        assertTrue(requests.get(requests.size() - 1), requests.get(requests.size() - 1).matches("bytes=\\d+-\\|" + ETAG));
    }

    @Test(timeout = 60000)
    public void connectionLostBeforeTheAnnouncedLengthFails() throws Exception {
        stallAt = DATA.length / 2;
        download();
        await(() -> notification("%") != null);
        // With the length announced, dropping the connection halfway must end the entry as
        // "error".
        cut = true;
        await(() -> !list()[0].type.equals("download"));
        assertEquals("error", list()[0].type);
    }

    @Test(timeout = 60000)
    public void dataUrlTextIsSavedDecoded() throws Exception {
        page("/form");
        // Calls the page's download prompt callback through reflection with a data URL named
        // "note.txt" and a length of 3.
        ReflectionHelpers.callInstanceMethod(tab(window).webPage, "onBrowserPageNeedShowDownloadPromptNativeCallback",
                ClassParameter.from(String.class, "data:text/plain,a%20b"), ClassParameter.from(String.class, "data-1"),
                ClassParameter.from(String.class, ""), ClassParameter.from(String.class, "note.txt"),
                ClassParameter.from(String.class, "text/plain"), ClassParameter.from(String.class, ""),
                ClassParameter.from(long.class, 3L), ClassParameter.from(String.class, ""), ClassParameter.from(int.class, 0));
        accept("note.txt");
        await(() -> list().length == 1);
        // The saved file holds the percent-decoded "a b", three bytes, not the raw URL text.
        assertEquals("a b", new String(read(list()[0].path)));
    }

    @Test(timeout = 60000)
    public void fileChooserHandsThePageTheChosenFileAndCancelHandsNothing() throws Exception {
        ShadowPuffinPage page = page("/form");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "notes.txt");
        // Creates a "notes.txt" entry in MediaStore's downloads holding the PIC bytes, to be
        // picked below.
        Uri notes = app.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(notes)) {
            out.write(PIC);
        }
        // Cancelling the picker marks the upload cancelled and gives the page no bytes.
        choose(page, Activity.RESULT_CANCELED, null);
        assertTrue(page.uploadCancelled);
        assertEquals(null, page.upload);

        choose(page, Activity.RESULT_OK, notes);
        await(() -> page.upload != null);
        // Picking the entry hands the page both its display name and its bytes.
        assertEquals("notes.txt", page.uploadName);
        assertArrayEquals(PIC, page.upload);
    }

    @Test(timeout = 60000)
    public void fileChooserAnsweredWithoutAFileCancels() throws Exception {
        ShadowPuffinPage page = page("/form");
        // An OK result with no data URI counts as a cancel.
        choose(page, Activity.RESULT_OK, null);
        assertTrue(page.uploadCancelled);
        assertEquals(null, page.upload);
    }

    @Test(timeout = 60000)
    public void savedLinkImageAndScreenshotEndAsFiles() throws Exception {
        page("/links");
        // Element 0 is the page's link, and element 1 is its image.
        contextMenu(window, 0, R.string.cmenu_save_link, this::await);
        accept("file.bin");
        await(() -> list().length == 1 && list()[0].type.equals("complete"));
        assertArrayEquals(DATA, read(list()[0].path));
        contextMenu(window, 1, R.string.cmenu_save_image, this::await);
        accept("pic.png");
        await(() -> list().length == 2 && list()[0].type.equals("complete") && list()[1].type.equals("complete"));
        // The order of the two records is not fixed, so the image record is found by its ".png"
        // name.
        assertArrayEquals(PIC, read(list()[list()[0].name.endsWith(".png") ? 0 : 1].path));

        // The toolbar action posted here must lead to a toast naming the saved screenshot.
        window.mEventBus.post(new ToolbarAction(10));
        String saved = "Screenshot saved: ";
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
        // The path after the toast's prefix must name a file that is not empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(saved.length())).length() > 0);
    }
}
