/*
 * Handles the storage permission result for a page download. On denial it only shows a failure
 * toast. On grant it records a DownloadItem and stores a PuffinDownloadRequest in the download
 * database. It then maps the database id to the item in the helper's cache, asks
 * PuffinDownloadService to enqueue the request and tells the page the download went direct.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;

/**
 * Before API 29: once storage may be written, saves the page's download as a file in the
 * download directory through PuffinDownloadService.
 */
public final class PermissionCallback implements PermissionResultCallback {
    public final DownloadHelper helper;
    public final PuffinPage page;
    public final DownloadRequestInfo info;
    public final Activity activity;

    public PermissionCallback(DownloadHelper helper, PuffinPage page, DownloadRequestInfo info, Activity activity) {
        this.helper = helper;
        this.page = page;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onResultsReceived(int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as denied; only
        // the first permission is checked.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.download_unsuccessful, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = (Context) helper.holder;
        File file = DownloadHelper.resolveDownloadFile(info, info.mimeType);
        String userAgent = page.nativeGetUserAgent();
        // The item is made before the request so that its id can go into the request's tag, as in
        // DownloadHelper#<id>.
        DownloadItem item = DownloadManager.forStorage(info.incognito).addItem(info, file.getPath(), info.contentLength,
                System.currentTimeMillis(), userAgent, file.getName());
        ArrayMap headers = new ArrayMap();
        headers.put("Cookie", info.cookie);
        headers.put("Referer", info.referrer);
        headers.put("User-Agent", userAgent);
        PuffinDownloadRequest request = new PuffinDownloadRequest(Uri.parse(info.url), Uri.fromFile(file), Uri.parse(info.url),
                info.mimeType, file.getName(), true, headers, info.incognito, DownloadHelper.class.getSimpleName() + "#" + item.id,
                info.contentLength);
        long id;
        // try-with-resources closes the database right after the insert; the returned id keys both
        // the cache entry and the service intent.
        try (DownloadDatabase database = new DownloadDatabase(context)) {
            id = database.insert(request);
        }
        synchronized (helper.cache) {
            ((ArrayMap) helper.cache).put(id, new BoolPair(info.incognito, item));
        }
        context.startService(new Intent(context, PuffinDownloadService.class).setAction("enqueueDownloadRequest")
                .putExtra("id", id).putExtra("request", request));
        Toast.makeText(activity, R.string.start_downloading, Toast.LENGTH_SHORT).show();
        // Answers the page's download request with "direct", since the app now handles the
        // download itself.
        page.rdp(info.requestId, "direct");
    }
}
