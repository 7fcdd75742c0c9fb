package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Xml;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import org.xmlpull.v1.XmlSerializer;

public final class DownloadController implements PageActionCallbacks, DownloadObserver, Provider {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public static BookmarkNode nodeFromCursor(Cursor cursor) {
        String url = cursor.getString(cursor.getColumnIndex("url"));
        return new BookmarkNode(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("parent_id")), cursor.getInt(cursor.getColumnIndex("is_folder")) == 1, cursor.getString(cursor.getColumnIndex("title")), url, url, "");
    }

    @Override
    public void onAttach(final Activity activity, DownloadItem downloadItem)
    {
        Context context = (Context) first;
        Uri uri = Uri.parse(downloadItem.path);
        if (!"content".equals(uri.getScheme()))
        {
            String unencryptedString = context.getString(R.string.open_download_with_file_manager);
            ((Handler) fourth).post(new OpenWithFileManagerTask(activity, downloadItem, unencryptedString));
            return;
        }

        String mime_type = "";
        try
        {
            String encodedFilePath = URLEncoder.encode(downloadItem.fileName, "UTF-8");
            String encodedUrl = "file://" + encodedFilePath.replace("+", " ");

            mime_type = URLConnection.guessContentTypeFromName(encodedUrl);
        }
        catch(UnsupportedEncodingException e) { }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime_type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try
        {
            context.startActivity(intent);
        }
        catch (Exception e1)
        {
            intent.setDataAndType(uri, downloadItem.mimeType);
            try
            {
                context.startActivity(intent);
            }
            catch (Exception e2)
            {
                String str = context.getString(R.string.cannot_open_file) + " " + downloadItem.fileName;
                new Handler(context.getMainLooper()).post(new ToastTask(this, Toast.LENGTH_LONG, str));
            }
        }
    }

    @Override
    public void onDownloadStarted(long j, PuffinDownloadRequest puffinDownloadRequest)
    {
        if (((ArrayMap) third).containsKey(j))
        {
            return;
        }
        String uri = puffinDownloadRequest.destinationUri.toString();
        Uri fKey = puffinDownloadRequest.webpageDownloadUri;
        String[] strArr = DownloadManager.PROJECTION;
        DownloadItem downloadItemD = DownloadManager.forStorage(false).findItem(uri, fKey);
        boolean isFallbackItem = false;
        if (downloadItemD == null) {
            downloadItemD = DownloadManager.forStorage(true).findItem(uri, fKey);
            if (downloadItemD != null) {
                isFallbackItem = true;
            }
        }
        if (downloadItemD != null) {
            BoolPair activeDownload = new BoolPair(isFallbackItem, downloadItemD);
            synchronized (((ArrayMap) third)) {
                ((ArrayMap) third).put(j, activeDownload);
            }
            return;
        }
        Context context = (Context) first;
        try (DownloadDatabase downloadDatabase = new DownloadDatabase(context)) {
            puffinDownloadRequest.webpageDownloadUri.toString();
            Intent intent = new Intent(context, (Class<?>)PuffinDownloadService.class);
            intent.setAction("deleteDownloadRequest");
            intent.putExtra("id", j);
            context.startService(intent);
        }
    }

    @Override
    public void onTimeout(long j)
    {
        Context context = (Context) first;
        try (DownloadDatabase downloadDatabase = new DownloadDatabase(context)) {
            ArrayMap map = (ArrayMap) third;
            synchronized (map) {
                for (Map.Entry next : (Iterable<Map.Entry>) map.entrySet()) {
                    if (((BoolPair) next.getValue()).config.id == j) {
                        long longValue = (Long) next.getKey();
                        Intent intent = new Intent(context, (Class<?>)PuffinDownloadService.class);
                        intent.setAction("deleteDownloadRequest");
                        intent.putExtra("id", longValue);
                        context.startService(intent);
                    }
                }
            }
            String downloadTag = DownloadController.class.getSimpleName() + "#" + j;
            Intent intent2 = new Intent(context, (Class<?>)PuffinDownloadService.class);
            intent2.setAction("cancelResumableDownloadRequest");
            intent2.putExtra("tag", downloadTag);
            context.startService(intent2);
        }
    }

    @Override
    public void removeDownload(long downloadId) {
        Object mapLock = third;
        synchronized (mapLock) {
            if (((BoolPair) ((ArrayMap) third).getOrDefault(downloadId, null)) != null) {
                BrowserClient client = BrowserClient.instance;
                if (client != null) {
                    DownloadInterceptor interceptor = client.downloadInterceptor;
                    interceptor.finish();
                }
            }
            ((ArrayMap) third).remove(Long.valueOf(downloadId));
        }
    }

    @Override
    public void onDownloadProgress(final int status, final long downloadId, final long downloadedSize, final long totalSize) {
        if (!((ArrayMap) third).containsKey(downloadId)) {
            return;
        }

        final DownloadProgress downloadProgress;
        BoolPair dataHolder;
        DownloadItem data;
        DownloadManager dlManager;
        EventBus eventBus;
        Context context;
        String toastMessage;
        boolean isFallback;

        ConstantUtils.transferStateName(status);

        int percent = totalSize > 0L ? (int) (downloadedSize / (double) totalSize * 100.0D) : 0;
        dataHolder = (BoolPair) ((ArrayMap) third).getOrDefault(downloadId, null);
        isFallback = dataHolder.enabled;
        dlManager = DownloadManager.forStorage(isFallback);

        data = dataHolder.config;

        // Update database
        dlManager.updateItem(data.id, downloadedSize, totalSize, status, null);

        downloadProgress = new DownloadProgress(status, String.valueOf(data.id), percent, downloadedSize, totalSize);
        eventBus = (EventBus) second;
        eventBus.post(downloadProgress);

        context = (Context) first;
        if (status == 2) {
            if (!isFallback) {
                new MediaIndexer(context, data.path, data.mimeType);
            }
            toastMessage = context.getString(R.string.download_complete);
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        } else if (status == 3) {
            toastMessage = context.getString(R.string.download_unsuccessful);
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPageAction(DownloadRequestInfo dlRequestInfo, PuffinPage puffinPage, Activity activity)
    {
        String toastMessage;

        Uri webpageDownloadUri = Uri.parse(dlRequestInfo.url);

        if (webpageDownloadUri.getScheme().equals("data")) /* Data URI (i.e. url encoded data) */
        {
            String uri[] = webpageDownloadUri.getEncodedSchemeSpecificPart().split(",", 2);
            // If the data URI carries a payload, write it as a local file.
            if (uri.length == 2) {
                String[] metadata = uri[0].split(";", 2);

                /* Handle data URI with or without base64 encoding */
                byte [] byteArray = null;
                if (metadata.length == 2 && metadata[1].toLowerCase().equals("base64")) {
                    try {
                        byteArray = Base64.decode(uri[1], Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        toastMessage = ((Context) first).getString(R.string.download_unsuccessful);
                        Toast.makeText((Context) first, toastMessage, Toast.LENGTH_SHORT).show();
                        puffinPage.rdp(dlRequestInfo.requestId, "direct");
                        return;
                    }
                } else {
                    byteArray = Uri.decode(uri[1]).getBytes();
                }

                /* Create a downloads entry */
                int length = byteArray.length;
                String filename = dlRequestInfo.fileName.isEmpty() ? "unknown" : dlRequestInfo.fileName;
                boolean useExternalStorage = dlRequestInfo.storageLocation == 3;
                Uri fileUri = createDownloadUri(useExternalStorage, filename, dlRequestInfo.mimeType, activity);

                if (fileUri == null) {
                    /* Failed to create Downloads:Downloads entry */
                    toastMessage = ((Context) first).getString(R.string.download_unsuccessful);
                    Toast.makeText((Context) first, toastMessage, Toast.LENGTH_SHORT).show();

                } else {
                    /* Write data to the downloads directory via ContentResolver */
                    filename = getFileName(fileUri);
                    long currTime = System.currentTimeMillis();
                    OutputStream stream = null;

                    try {
                        stream = ((Context) first).getContentResolver().openOutputStream(fileUri);
                        stream.write(byteArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMessage = ((Context) first).getString(R.string.download_unsuccessful);
                        Toast.makeText((Context) first, toastMessage, Toast.LENGTH_SHORT).show();
                        puffinPage.rdp(dlRequestInfo.requestId, "direct");
                        return;
                    } finally {
                        LemonUtilities.closeQuietly(stream);
                    }

                    /* Create a database record */
                    final boolean isIncognito = dlRequestInfo.incognito;
                    DownloadManager dm = DownloadManager.forStorage(isIncognito);
                    String filePath = fileUri.toString();
                    DownloadItem dlItem = dm.addItem(dlRequestInfo, filePath, length, currTime, "", filename);
                    dm.updateItem(dlItem.id, (long) length, null, 2, null);

                    if (!isIncognito) {
                        new MediaIndexer((Context) first, fileUri.toString(), dlRequestInfo.mimeType);
                    }

                    /* Send a progress event */
                    DownloadProgress downloadProgress = new DownloadProgress(2, String.valueOf(dlItem.id), 0, 0, 0);
                    EventBus eventBus = (EventBus) second;
                    eventBus.post(downloadProgress);

                    boolean highPri = dlRequestInfo.incognito;
                    DownloadNotificationFactory.showNotification((Context) first, (int) currTime, 1, null, null, fileUri, highPri, currTime, filename);

                    /* Show up a toast when download complete */
                    toastMessage = ((Context) first).getString(R.string.download_complete);
                    Toast.makeText((Context) first, toastMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else {

            String resolvedUrl;
            BrowserClient client = BrowserClient.instance;
            if (client == null) {
                resolvedUrl = "";
            } else {
                resolvedUrl = client.downloadInterceptor.resolveUrl(dlRequestInfo.interceptKey, dlRequestInfo.interceptData, dlRequestInfo.url);
            }

            Uri downloadUri = resolvedUrl.isEmpty() ? null : Uri.parse(resolvedUrl);
            if (downloadUri == null) {
                /* A URL resolved by the download interceptor takes priority. Otherwise, use the webpage url as the download url. */
                downloadUri = Uri.parse(dlRequestInfo.url);
            }

            /* Resolve the item mime type */
            String mimeType = dlRequestInfo.mimeType;
            if (mimeType.isEmpty()) {
                String fileType = dlRequestInfo.fileName;
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.substring(fileType.lastIndexOf(".") + 1));
            }

            /* Resolve the item filename */
            String filename = dlRequestInfo.fileName;

            if (filename.isEmpty()) {
                filename = URLUtil.guessFileName(dlRequestInfo.url, null, mimeType);
            }

            /* Initial a Uri along with a corresponding Downloads:Downloads entry */
            boolean useExternalStorage = dlRequestInfo.storageLocation == 3;
            Uri fileUri = createDownloadUri(useExternalStorage, filename, mimeType, activity);
            if (fileUri == null) {
                /* Failed to create Downloads:Downloads entry */
                toastMessage = activity.getString(R.string.download_unsuccessful);
                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();

            } else {
                /* Create a database record */
                filename = getFileName(fileUri);
                String userAgent = puffinPage.nativeGetUserAgent();
                DownloadRequestInfo dlRequestInfoUpdated = new DownloadRequestInfo(dlRequestInfo);
                dlRequestInfoUpdated.fileName = filename;
                dlRequestInfoUpdated.mimeType = mimeType;
                long currTime = System.currentTimeMillis();
                boolean isIncognito = dlRequestInfoUpdated.incognito;
                DownloadManager dlManager = DownloadManager.forStorage(isIncognito);
                String filePath = fileUri.toString();
                DownloadItem dlItem = dlManager.addItem(dlRequestInfoUpdated, filePath, 0, currTime, userAgent, filename);

                downloadUri.toString();
                PuffinDownloadRequest request = null;

                try {
                    Uri fKey = Uri.parse(dlRequestInfoUpdated.url);
                    ArrayMap headers = new ArrayMap();
                    mimeType = dlRequestInfoUpdated.mimeType;
                    long downloadItemId = dlItem.id;
                    String tag = DownloadController.class.getSimpleName() + "#" + downloadItemId;
                    isIncognito = dlRequestInfoUpdated.incognito;
                    long contentLength = dlRequestInfoUpdated.contentLength;
                    headers.put("Cookie", dlRequestInfoUpdated.cookie);
                    headers.put("Referer", dlRequestInfoUpdated.referrer);
                    headers.put("User-Agent", userAgent);
                    PuffinDownloadRequest puffinDownloadRequest = new PuffinDownloadRequest(downloadUri, fileUri, fKey, mimeType, filename, true, headers, isIncognito, tag, contentLength);
                    request = puffinDownloadRequest;
                } catch (Exception e) {
                    // Unable to create the request; it stays null.
                }

                if (request == null) {
                    toastMessage = activity.getString(R.string.download_unsuccessful);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                } else {
                    toastMessage = activity.getString(R.string.start_downloading);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();

                    /* Start downloading via download service */
                    long resumableDownloadRequestId;
                    try (DownloadDatabase resumableDownloadDatabase = new DownloadDatabase((Context) first)) {
                        resumableDownloadRequestId = resumableDownloadDatabase.insert(request);
                    }

                    /* Report an event to update a download notification */
                    DownloadProgress downloadProgress = new DownloadProgress(1, String.valueOf(dlItem.id), 0, 0, 0);
                    EventBus progressEventBus = (EventBus) second;
                    progressEventBus.post(downloadProgress);

                    /* Put the request id pair */
                    synchronized (((ArrayMap) third)) {
                        BoolPair dataHolder = new BoolPair(dlRequestInfoUpdated.incognito, dlItem);
                        ((ArrayMap) third).put(resumableDownloadRequestId, dataHolder);
                    }

                    Intent intent = new Intent((Context) first, PuffinDownloadService.class);
                    intent.setAction("enqueueDownloadRequest");
                    intent.putExtra("id", resumableDownloadRequestId);
                    intent.putExtra("request", request);
                    ((Context) first).startService(intent);
                }
            }
        }

        puffinPage.rdp(dlRequestInfo.requestId, "direct");
    }

    @Override
    public Object get()
    {
        Executor mem0 = (Executor) ((Provider) first).get();
        EventStore mem1 = (EventStore) ((Provider) second).get();
        WorkScheduler mem2 = (WorkScheduler) ((Provider) third).get();
        SynchronizationGuard mem3 = (SynchronizationGuard) ((Provider) fourth).get();
        return WorkInitializer_Factory.newInstance(mem0, mem1, mem2, mem3);
    }

    public int addBookmark(String title, String url, String parent_id, int id, int folder, boolean storeLastUsed)
    {
        BookmarkDatabase storage = (BookmarkDatabase) second;
        if (storage != null)
        {
            folder = storage.saveBookmark(title, url, parent_id, id, folder, storeLastUsed);
            ((BookmarkCache) third).invalidate();
        }
        return folder;
    }

    public String toXmlString()
    {
        String result = null;

        BookmarkDatabase source = (BookmarkDatabase) second;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter xml = new StringWriter();
        try
        {
            serializer.setOutput(xml);
            String  XML_INDENT_OUTPUT_FEATURE = "http://xmlpull.org/v1/doc/features.html#indent-output";
            serializer.setFeature(XML_INDENT_OUTPUT_FEATURE, true);
            serializer.startDocument("utf-8", false);
            String namespace = null;
            serializer.startTag(namespace, "folder");
            String empty = null;
            serializer.attribute(empty, "title", "Bookmarks");
            int parent_id = 0;
            source.writeXml(serializer, parent_id);
            serializer.endTag(namespace, "folder");
            serializer.endDocument();

            result = xml.toString();

            return result;
        }
        catch (Exception e) {
            return result;
        }
    }

    public void exportBookmarks(final Activity mActivity)
    {
        String fileName = "bookmarks_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".html";
        OutputStream outputstream = null;

        try
        {
            Uri uri;

            // API 29 and above
            if (LemonUtilities.isAtLeastSdk(29)) {

                ContentValues values = new ContentValues();
                values.put("title", fileName);
                values.put("_display_name", fileName);
                values.put("mime_type", "text/html");
                Uri u = SocketHelper.downloadsUri();
                uri = ((Context) first).getContentResolver().insert(u, values);
                outputstream = ((Context) first).getContentResolver().openOutputStream(uri);
            }

            // API 28 or lower
            else {

                final String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };
                boolean permissionGranted = PermissionRequester.hasPermissions((Context) first, permissions);
                if (!permissionGranted)
                {
                    PermissionRequester.request(mActivity, permissions, new PermissionsCallback(this, mActivity));
                    return;
                }

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
                uri = FileProvider.getUriForFile((Context) first, ((Context) first).getPackageName() + ".fileprovider", file);
                outputstream = new FileOutputStream(file);
            }

            BookmarkDatabase bookmarks = (BookmarkDatabase) second;
            StringBuilder html = new StringBuilder();
            html.append("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<!--This is an automatically generated file.\n    It will be read and overwritten.\n    Do Not Edit! -->\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
            bookmarks.writeHtml(html, 0, "  ");
            outputstream.write(html.append("</DL><p>\n").toString().getBytes("UTF-8"));
            outputstream.close();

            long currTime = System.currentTimeMillis();
            DownloadNotificationFactory.showNotification((Context) first, (int) currTime, 1, null, null, uri, false, currTime, fileName);
        }
        catch (Exception e)
        {
            new Handler(((Context) first).getMainLooper()).post(new ToastTask(this, Toast.LENGTH_SHORT, ((Context) first).getString(R.string.download_unsuccessful)));
        }
        finally
        {
            LemonUtilities.closeQuietly(outputstream);
        }
    }

    /* Return a filename from downloads Uri, i.e. content://media/......./123 as filename.ext */
    public String getFileName(Uri downloadUri) {
        String path = "";
        String[] filePathColumn = { MediaStore.Files.FileColumns.DATA };
        Context context = (Context) first;
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        // Return an empty filename if the lookup fails.
        try{
            cursor = contentResolver.query(downloadUri, filePathColumn, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                path = new File(cursor.getString(column_index)).getName();
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    public Uri createDownloadUri(boolean useExternalStorage, String displayName, String mimeType, Activity activity) {

        Context context = ((Context) first);
        Set<String> volumeNames = MediaStore.getExternalVolumeNames(context);

        // No external storage context
        if (volumeNames.size() == 0) {
            return null;
        }

        String volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY;

        // Request user to select sd card if there's any option
        if (useExternalStorage) {
            if (volumeNames.size() <= 1) {

                String downloadStartedMessage = context.getString(R.string.cannot_start_downloading) + " " + displayName;
                new DialogBuilder(activity)
                        .setTitle(context.getString(R.string.no_sd_card))
                        .setMessage(downloadStartedMessage)
                        .setPositiveButton(R.string.alert_dialog_ok, null)
                        .show();

                return null;
            }

            // Pick the first external volume that is not the primary one
            for (String name : volumeNames) {
                if (!MediaStore.VOLUME_EXTERNAL_PRIMARY.equals(name)) {
                    volumeName = name;
                    break;
                }
            }
        }

        // Uri
        Uri collection = MediaStore.Downloads.getContentUri(volumeName);
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        Uri uri = null;
        try {
            uri = contentResolver.insert(collection, values);
        } catch (Exception e) {
            // unable to create a MediaStore entry
        }

        // Retry with a timestamped name if the first insert fails
        if (uri == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HHmmss.SSS");
            Calendar calendar = Calendar.getInstance();
            String timestamp = formatter.format(calendar.getTime());

            int extensionIndex = displayName.lastIndexOf('.');
            if (extensionIndex == -1){
                extensionIndex = displayName.length();
            }

            displayName = displayName.substring(0, extensionIndex) + " - " + timestamp + displayName.substring(extensionIndex);
            values.clear();
            values.put(MediaStore.MediaColumns.TITLE, displayName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            try {
                uri = contentResolver.insert(collection, values);
            } catch (Exception e) {}
        }

        if (uri == null) {
            return null;
        }

        // Create an empty file
        try
        {
            contentResolver.openOutputStream(uri).close();
        } catch (IOException e)
        {
            // do nothing.
        }

        return uri;
    }

    public void onAction(CloudProvider dlRequestInfo) {

        DownloadManagerHolder dmHolder = (DownloadManagerHolder) fourth;
        Activity mActivity = (Activity) second;
        DownloadManagerHolder.bindActivity(mActivity);
        DownloadRequestInfo ogObject = (DownloadRequestInfo) first;
        PuffinPage puffinPage = (PuffinPage) third;

        DownloadNotifier notifier = (DownloadNotifier) dmHolder.notifier;
        notifier.startDownload(ogObject, dlRequestInfo, puffinPage);

    }

    public void retryDownload(int task)
    {
        ((DownloadRequestInfo) first).storageLocation = task;
        DownloadManagerHolder dmh = (DownloadManagerHolder) fourth;
        Activity act = (Activity) second;
        DownloadManagerHolder.bindActivity(act);
        PageActionCallbacks pac = (PageActionCallbacks) dmh.pageActions;
        DownloadRequestInfo ogh = (DownloadRequestInfo) first;
        PuffinPage puffinPage = (PuffinPage) third;
        pac.onPageAction(ogh, puffinPage, act);
    }
}
