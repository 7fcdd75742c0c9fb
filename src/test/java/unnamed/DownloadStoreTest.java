/*
 * Robolectric tests for download bookkeeping in three parts. The first is a download list that
 * keeps each item's state, byte counts and message, and answers queries by storage kind or cloud
 * provider. The second is a SQLite store of service requests, together with the request's Parcel
 * round trip. The third is a receiver that turns service broadcast intents into observer calls.
 * setUp fills the static context, helper and settings fields before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.preference.PreferenceManager;

import androidx.collection.ArrayMap;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // These statics are reassigned before every test, with settings backed by the default
        // SharedPreferences.
        LemonUtilities.appContext = context;
        LemonUtilities.appHelper = new AppHelper(12);
        SettingsStore settings = new SettingsStore();
        settings.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settings.editor = settings.prefs.edit();
        // a.txt is stored under this directory, and queryIds(3) is expected to return only that
        // item.
        settings.putString("download_dir_on_sd_card", "/sdcard/Download");
        StringUtils.settings = settings;
    }

    /**
     * Sets only the URL, MIME type and cloud provider; every other field keeps its default.
     */
    private static DownloadRequestInfo info(String url, CloudProvider provider) {
        DownloadRequestInfo info = new DownloadRequestInfo();
        info.url = url;
        info.mimeType = "text/plain";
        info.cloudProvider = provider;
        return info;
    }

    /**
     * After a parcel trip the test expects size 42 and showNotification true from this
     * constructor.
     */
    private static PuffinDownloadRequest request(String cookie) {
        ArrayMap headers = new ArrayMap();
        headers.put("Cookie", cookie);
        headers.put("User-Agent", "UA");
        return new PuffinDownloadRequest(Uri.parse("http://127.0.0.1/f.txt"), Uri.parse("content://media/external_primary/downloads/7"),
                Uri.parse("http://page.test/f.txt"), "text/plain", "f.txt", true, headers, false, "DownloadController#3", 42L);
    }

    @Test
    public void downloadListKeepsStatesSizesAndStoreSplit() {
        DownloadManager list = new DownloadManager(context, false);
        DownloadItem item = list.addItem(info("http://a.test/a.txt", CloudProvider.UNKNOWN), "/sdcard/Download/a.txt", 0, 1500L, "UA", "a.txt");
        // A newly added item starts in state 1.
        assertEquals(1, item.state);
        list.updateItem(item.id, 512L, 2048L, 4, null);
        // This update passes null sizes and state 0, yet the asserts show state 4 and both sizes
        // kept, while the message still changes to "slow".
        list.updateItem(item.id, null, null, 0, "slow");
        item = list.getItem(item.id);
        assertEquals(4, item.state);
        assertEquals(512L, item.downloadedBytes);
        assertEquals(2048L, item.totalBytes);
        assertEquals("slow", item.message);
        assertEquals(item.id, list.findItem("/sdcard/Download/a.txt", Uri.parse("http://a.test/a.txt")).id);
        // Looking up an id that was never issued returns null rather than throwing.
        assertNull(list.getItem(item.id + 100));

        // The three items are split as follows: queryIds(3) returns the SD-card item, (2) the item
        // under getDownloadDirUri, (0, GOOGLE_DRIVE) the drive item, and (0, null) all three.
        DownloadItem device = list.addItem(info("http://b.test/", CloudProvider.UNKNOWN), SocketHelper.getDownloadDirUri() + "/9", 0, 1L, "", "b");
        DownloadItem drive = list.addItem(info("http://c.test/", CloudProvider.GOOGLE_DRIVE), "", 0, 1L, "", "c");
        assertEquals(Arrays.asList(item.id), list.queryIds(3, null));
        assertEquals(Arrays.asList(device.id), list.queryIds(2, null));
        assertEquals(Arrays.asList(drive.id), list.queryIds(0, CloudProvider.GOOGLE_DRIVE));
        assertEquals(3, list.queryIds(0, null).size());

        // An incognito list numbers its items from INCOGNITO_FIRST_ID upward.
        DownloadItem incognito = new DownloadManager(context, true).addItem(info("http://d.test/", CloudProvider.UNKNOWN), "", 0, 1L, "", "d");
        assertTrue(incognito.id >= DownloadManager.INCOGNITO_FIRST_ID);
    }

    @Test
    public void serviceRequestsSurviveTheDatabaseAndParcels() {
        DownloadDatabase database = new DownloadDatabase(context);
        // The request is stored with a null cookie. The update then records 10 of 42 bytes and the
        // quoted ETag.
        long id = database.insert(request(null));
        database.updateDownload(id, 10L, 42L, "\"etag\"");
        // Null selection arguments read every row as a DownloadEntry.
        ArrayList entries = DownloadDatabase.queryDownloads(database.getReadableDatabase(), null, null);
        assertEquals(1, entries.size());
        DownloadEntry entry = (DownloadEntry) entries.get(0);
        assertEquals(10L, entry.downloadedBytes);
        assertEquals(42L, entry.totalBytes);
        assertEquals("\"etag\"", entry.eTag);
        assertEquals("DownloadController#3", entry.request.tag);
        assertEquals("http://page.test/f.txt", entry.request.webpageDownloadUri.toString());
        // An absent header value is not stored as the text "null".
        assertEquals("{User-Agent=UA}", entry.request.headers.toString());

        Parcel parcel = Parcel.obtain();
        request("c=1").writeToParcel(parcel, 0);
        // The read position is rewound to 0 so that createFromParcel starts at the first written
        // value.
        parcel.setDataPosition(0);
        PuffinDownloadRequest copy = PuffinDownloadRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("c=1", copy.headers.get("Cookie"));
        assertEquals(42L, copy.size);
        assertTrue(copy.showNotification);
        assertEquals("content://media/external_primary/downloads/7", copy.destinationUri.toString());
    }

    @Test
    public void serviceBroadcastsReachObserversAsStateCodes() {
        final ArrayList<String> calls = new ArrayList<>();
        DownloadReceiver receiver = new DownloadReceiver(new DownloadObserver() {
            public void onDownloadStarted(long id, PuffinDownloadRequest request) {
                calls.add("started " + id + " " + request.tag);
            }

            public void removeDownload(long id) {
                calls.add("removed " + id);
            }

            public void onDownloadProgress(int status, long id, long done, long total) {
                calls.add("progress " + status + " " + id + " " + done + "/" + total);
            }
        });
        Intent update = new Intent("PuffinDownloadServiceUpdate").putExtra("eventName", "didUpdate").putExtra("downloadId", 5L)
                .putExtra("currentSize", 7L).putExtra("totalSize", 9L).putExtra("state", ConstantUtils.toOrdinal(4));
        receiver.onReceive(context, update);
        // putExtra changes the same intent, so this second delivery differs only in state. With
        // code 2, the observer gets a progress call and then removeDownload for the same id.
        receiver.onReceive(context, update.putExtra("state", ConstantUtils.toOrdinal(2)));
        // An interrupted download about to resume carries its request as a parcelable. It reaches
        // onDownloadStarted with id 6 and the request's tag.
        receiver.onReceive(context, new Intent("PuffinDownloadServiceUpdate").putExtra("eventName", "willResumeInterrupted")
                .putExtra("downloadId", 6L).putExtra("request", request(null)));
        assertEquals(Arrays.asList("progress 4 5 7/9", "progress 2 5 7/9", "removed 5", "started 6 DownloadController#3"), calls);
    }
}
