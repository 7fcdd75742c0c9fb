/*
 * Runs downloads in a foreground service on a fixed pool of four threads, dispatching
 * onStartCommand on the intent action. The actions are enqueue, pause, resume, delete, resume
 * interrupted downloads from the database, and cancel a stored download by tag. Each DownloadTask
 * reports back through the DownloadEventListener callbacks. Those callbacks store progress in
 * DownloadDatabase, broadcast a package-restricted "PuffinDownloadServiceUpdate" intent, and hand
 * a task to the UI thread. activeDownloads is the list that pause, resume and delete search by id.
 * After every non-null command the service stops itself once that list is empty.
 * foregroundNotificationId ensures startForeground is called only once per service instance.
 */
package com.fenvoro.puffindownloadmanager;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.collection.ArrayMap;

import com.fenvoro.lemonade.BrowserClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.base.ThreadUtils;

import unnamed.ConstantUtils;
import unnamed.DownloadCompletedTask;
import unnamed.DownloadDatabase;
import unnamed.DownloadEntry;
import unnamed.DownloadEventListener;
import unnamed.DownloadFailedTask;
import unnamed.DownloadNotificationFactory;
import unnamed.DownloadPauseTask;
import unnamed.DownloadProgressTask;
import unnamed.DownloadTask;
import unnamed.NotificationIdFactory;

public class PuffinDownloadService extends Service implements DownloadEventListener {
    public static final int DEFAULT_NOTIFICATION_ID;
    public final ArrayList<DownloadEntry> activeDownloads = new ArrayList<>();
    /**
     * At most four downloads run at once; any further tasks wait in the executor's queue.
     */
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(4);
    public DownloadDatabase databaseHelper;
    /**
     * Null until the first promotion to foreground, then -10. The null checks in onStartCommand
     * use it so that startForeground is not called again.
     */
    public Integer foregroundNotificationId;

    static {
        DEFAULT_NOTIFICATION_ID = 0;
        // The native library is loaded once, when the class is initialized, before any instance
        // exists.
        System.loadLibrary("puffin");
    }

    public final Intent createUpdateIntent(String event, DownloadEntry entry) {
        Intent intent = new Intent("PuffinDownloadServiceUpdate");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("eventName", event);
        intent.putExtra("downloadId", entry.id);
        return intent;
    }

    /**
     * A linear scan of active entries by id. A null result makes pause, resume and delete do
     * nothing.
     */
    public final DownloadEntry findDownload(long id) {
        for (DownloadEntry entry : activeDownloads) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    public final void broadcastUpdate(DownloadEntry entry, long currentBytes, long totalBytes, int state) {
        Intent intent = createUpdateIntent("didUpdate", entry);
        intent.putExtra("currentSize", currentBytes);
        intent.putExtra("totalSize", totalBytes);
        // The raw state code is converted by ConstantUtils.toOrdinal before it goes into the
        // broadcast.
        intent.putExtra("state", ConstantUtils.toOrdinal(state));
        sendBroadcast(intent);
    }

    @Override
    public final void onDownloadStarted(DownloadEntry entry, long downloadedBytes, long totalBytes, String filename) {
        // Only the start callback passes a filename to the database; progress and failure updates
        // pass null.
        databaseHelper.updateDownload(entry.id, downloadedBytes, totalBytes, filename);
        broadcastUpdate(entry, downloadedBytes, totalBytes, 1);
        ThreadUtils.runOnUiThread(new DownloadCompletedTask(this, 5, entry));
    }

    @Override
    public final void onDownloadProgress(DownloadEntry entry, long downloadedBytes, long totalBytes) {
        int percentage = 0;
        // A total of 0 or less leaves the percentage at 0 and avoids dividing by zero. Otherwise
        // 512 of 2048 bytes gives 0.25 * 100 = 25, and the int cast truncates any fraction.
        if (totalBytes > 0) {
            percentage = (int) (((double) downloadedBytes / totalBytes) * 100);
        }
        databaseHelper.updateDownload(entry.id, downloadedBytes, totalBytes, null);
        broadcastUpdate(entry, downloadedBytes, totalBytes, 4);
        ThreadUtils.runOnUiThread(new DownloadProgressTask(this, entry, percentage));
    }

    @Override
    public final void onDownloadFailed(DownloadEntry entry, long downloadedBytes, long totalBytes, Throwable throwable) {
        // The bytes written so far are stored, so that a reconnect resumes from there.
        databaseHelper.updateDownload(entry.id, downloadedBytes, totalBytes, null);
        // Failure is reported like progress, with the bytes reached so far and a distinct state
        // code.
        broadcastUpdate(entry, downloadedBytes, totalBytes, 3);
        ThreadUtils.runOnUiThread(new DownloadFailedTask(this, entry, throwable));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A plain Binder carries no interface, so a bound client gets no methods to call.
        return new Binder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // onCreate precedes every onStartCommand, so the database exists before any action reads
        // it.
        databaseHelper = new DownloadDatabase(this);
    }

    @Override
    public final void onDestroy() {
        // Running tasks are interrupted and queued ones dropped before the database they write to
        // is closed.
        downloadExecutor.shutdownNow();
        databaseHelper.close();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a sticky service; the method returns
        // before the empty-list stop check.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action.equals("enqueueDownloadRequest")) {
            if (intent.hasExtra("id") && intent.hasExtra("request")) {
                Notification notification = DownloadNotificationFactory.createNotification(this);
                // The first enqueue promotes the service to the foreground with the download
                // notification.
                if (foregroundNotificationId == null) {
                    int notificationId = NotificationIdFactory.getId(-10, "Download");
                    startForeground(notificationId, notification);
                    foregroundNotificationId = -10;
                }
                long id = intent.getLongExtra("id", -1);
                PuffinDownloadRequest request = intent.getParcelableExtra("request");
                DownloadEntry entry = new DownloadEntry(id, request);
                DownloadTask task = new DownloadTask(this, entry, this);
                // The entry is listed before its task is submitted, so a pause or delete that
                // follows at once can find it.
                activeDownloads.add(entry);
                downloadExecutor.execute(task);
            }
        } else if (action.equals("pauseDownloadRequest")) {
            if (intent.hasExtra("id")) {
                DownloadEntry entry = findDownload(intent.getLongExtra("id", -1));
                if (entry != null) {
                    // Pause only sets the flag and posts a task; the entry stays listed so resume
                    // can find it again.
                    entry.cancelled = true;
                    ThreadUtils.postOnUiThread(new DownloadPauseTask(this, entry, 1));
                }
            }
        } else if (action.equals("resumeDownloadRequest")) {
            if (intent.hasExtra("id")) {
                DownloadEntry entry = findDownload(intent.getLongExtra("id", -1));
                if (entry != null) {
                    entry.cancelled = false;
                    // Resume clears the flag and submits a new task for the same entry object.
                    DownloadTask task = new DownloadTask(this, entry, this);
                    downloadExecutor.execute(task);
                }
            }
        } else if (action.equals("deleteDownloadRequest")) {
            if (intent.hasExtra("id")) {
                long id = intent.getLongExtra("id", -1);
                DownloadEntry entry = findDownload(id);
                if (entry != null) {
                    entry.cancelled = true;
                    // Delete drops the entry from the list and its database row, so the stop check
                    // below can end the service.
                    activeDownloads.remove(entry);
                    databaseHelper.deleteDownload(id);
                    ThreadUtils.postOnUiThread(new DownloadCompletedTask(this, 0, entry));
                }
            }
        } else if (action.equals("resumeInterruptedDownload")) {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            String[] selectionArgs = new String[] { String.valueOf(System.currentTimeMillis()) };
            // Selects rows whose time column is earlier than the current wall-clock milliseconds.
            java.util.ArrayList queryDownloads = DownloadDatabase.queryDownloads(db, "time < ?", selectionArgs);
            Iterator<DownloadEntry> iterator = queryDownloads.iterator();
            // z becomes true after the first resumable row, so the foreground check runs once per
            // pass.
            boolean z = false;
            while (true) {
                if (iterator.hasNext()) {
                    DownloadEntry entry = iterator.next();
                    PuffinDownloadRequest request = entry.request;
                    long id = entry.id;
                    // Rows without a request are deleted. Rows whose id is already active are
                    // skipped, so no second task starts for them.
                    if (request == null) {
                        databaseHelper.deleteDownload(id);
                    } else if (findDownload(id) == null) {
                        if (!z) {
                            Notification notification = DownloadNotificationFactory.createNotification(this);
                            if (foregroundNotificationId == null) {
                                int notificationId = NotificationIdFactory.getId(-10, "Download");
                                startForeground(notificationId, notification);
                                foregroundNotificationId = -10;
                            }
                            z = true;
                        }
                        Intent intent2 = createUpdateIntent("willResumeInterrupted", entry);
                        intent2.putExtra("request", request);
                        sendBroadcast(intent2);
                        request.webpageDownloadUri.toString();
                        Uri uri = null;
                        BrowserClient instance = BrowserClient.instance;
                        Uri webpageDownloadUri = request.webpageDownloadUri;
                        // Ask the browser client for a fresh download URL; fall back to the stored one
                        if (instance != null) {
                            String serverAddress = instance.getServerAddress();
                            int serverPort = instance.getServerPort();
                            String uri2 = webpageDownloadUri.toString();
                            String resolved = instance.downloadInterceptor.resolve(serverPort, serverAddress, uri2);
                            // An empty resolved string keeps the stored page URI as the source.
                            if (!resolved.isEmpty()) {
                                uri = Uri.parse(resolved);
                            }
                        }
                        if (uri == null) {
                            uri = webpageDownloadUri;
                        }
                        ArrayMap headers = new ArrayMap();
                        for (Map.Entry entry2 : (Set<Map.Entry>) request.headers.entrySet()) {
                            headers.put((String) entry2.getKey(), (String) entry2.getValue());
                        }
                        // The rebuilt request is never incognito and has an unknown size of -1. It
                        // keeps the original page URI for any later resolution.
                        PuffinDownloadRequest puffinDownloadRequest = new PuffinDownloadRequest(uri,
                            request.destinationUri,
                            request.webpageDownloadUri,
                            request.mimeType,
                            request.title,
                            request.showNotification,
                            headers,
                            false,
                            request.tag,
                            -1);
                        DownloadEntry entry2 = new DownloadEntry(id, puffinDownloadRequest);
                        // Progress, eTag, file path and state carry over, so the new task continues
                        // from the stored point.
                        entry2.downloadedBytes = entry.downloadedBytes;
                        entry2.totalBytes = entry.totalBytes;
                        entry2.eTag = entry.eTag;
                        entry2.filePath = entry.filePath;
                        entry2.state = entry.state;
                        DownloadTask task = new DownloadTask(this, entry2, this);
                        // As with enqueue, the entry is listed before its task is submitted.
                        activeDownloads.add(entry2);
                        downloadExecutor.execute(task);
                    }
                } else {
                    break;
                }
            }
        } else if (action.equals("cancelResumableDownloadRequest") && intent.hasExtra("tag")) {
            String tag = intent.getStringExtra("tag");
            if (tag != null) {
                if (!tag.isEmpty()) {
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    java.lang.Iterable queryDownloads = DownloadDatabase.queryDownloads(db, null, null);
                    Iterator it = queryDownloads.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DownloadEntry entry = (DownloadEntry) it.next();
                            PuffinDownloadRequest request = entry.request;
                            if (request != null) {
                                String requestTag = request.tag;
                                if (requestTag != null && requestTag.equals(tag)) {
                                    // Only the first row with a matching tag is deleted, e.g. with
                                    // two rows tagged "a", the second survives.
                                    db.delete("downloads", "_id = ?", new String[] { String.valueOf(entry.id) });
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        // Paused entries stay listed and keep the service alive. A pass that leaves no active
        // entry stops it.
        if (activeDownloads.size() == 0) {
            stopSelf();
        }
        return START_STICKY;
    }
}
