/*
 * Downloads one request over HTTP into its destination URI and reports each stage to the listener,
 * which is always cast to PuffinDownloadService. A nonzero saved byte count resumes the download
 * with Range and, if an ETag is known, If-Range. The response code then decides whether the output
 * is appended or truncated. The copy loop checks info.cancelled after every chunk and sends
 * progress at most once per second. Completion goes out as a broadcast and a task posted to the UI
 * thread. The connection and both streams are released in finally on every path.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import org.chromium.base.ThreadUtils;

public final class DownloadTask implements Runnable {
    public final Context context;
    public final DownloadEntry info;
    /**
     * Every callback casts this to PuffinDownloadService, so any other DownloadEventListener fails
     * with ClassCastException.
     */
    public final DownloadEventListener service;

    /**
     * The number of bytes downloaded
     */
    public long downloadedBytes;

    /**
     * The total number of bytes of the content
     */
    public long totalBytes;

    /**
     * @param context used to get the content resolver
     */
    public DownloadTask(final Context context, final DownloadEntry info, final DownloadEventListener service) {
        this.context = context;
        this.info = info;
        this.service = service;
        this.downloadedBytes = info.downloadedBytes;
        this.totalBytes = info.totalBytes;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        OutputStream out = null;
        PuffinDownloadRequest request = info.request;
        try {
            final String uri = request.uri.toString();
            final URL url = new URL(uri);
            // Loopback hosts are opened with Proxy.NO_PROXY so that a configured proxy never
            // handles local requests.
            if (url.getHost().equals("localhost")
                || url.getHost().equals("127.0.0.1")) {
                urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            // setup start point if we are going to resume download task
            if (info.downloadedBytes != 0) {
                // add validator if resumeTask requires check eTag
                if (info.eTag != null && !info.eTag.isEmpty()) {
                    // With If-Range, a server whose entity no longer matches the ETag sends the
                    // full body as 200 rather than a partial 206.
                    urlConnection.setRequestProperty("If-Range", info.eTag);
                }
                urlConnection.setRequestProperty("Range", "bytes=" + info.downloadedBytes + '-');
            }
            // Request headers are applied after Range, so a header with the same name in the
            // request replaces it.
            for (Object entry : request.headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                String headerKey = (String) header.getKey();
                String headerValue = (String) header.getValue();
                urlConnection.setRequestProperty(headerKey, headerValue);
            }
            int responseCode = urlConnection.getResponseCode();

            // Only the media type before any ';' is compared, so "text/plain; charset=utf-8"
            // matches "text/plain"; the check runs only when a positive total was already known.
            if (info.totalBytes > 0 && urlConnection.getContentType() != null && !urlConnection.getContentType().isEmpty() &&
                !urlConnection.getContentType().split(";")[0].trim().equalsIgnoreCase(request.mimeType)) {
                ((PuffinDownloadService) service).onDownloadFailed(info, downloadedBytes, totalBytes, new Throwable("Content type mismatched"));
                return;
            }
            if (info.totalBytes > 0) {
                totalBytes = info.totalBytes;
            }

            String strLongContentLength = urlConnection.getHeaderField("Content-Length");
            if (null != strLongContentLength) {
                // On a 206 the body length is added to the resume point: resuming at 1000 with
                // Content-Length 500 gives 1500. A 200 uses Content-Length alone. A malformed
                // value throws NumberFormatException, which the catch below reports as a failure.
                totalBytes = (responseCode == 206 ? info.downloadedBytes : 0) + Long.valueOf(strLongContentLength);
            }

            // for later resume task
            final String eTag = urlConnection.getHeaderField("ETag");
            // The ETag is stored even when it is null, which replaces any older validator used for
            // a later resume.
            info.eTag = eTag;
            downloadedBytes = info.downloadedBytes;

            // Use the response code to know whether Range was honored
            boolean isRangeRequest = true;
            // A 200 means the Range was ignored or the validator did not match, so counting
            // restarts at zero and the destination is truncated.
            if (responseCode == 200) {
                downloadedBytes = 0;
                isRangeRequest = false;
            } else if (responseCode == 206) {
                isRangeRequest = true;
            } else {
                ((PuffinDownloadService) service).onDownloadFailed(info, downloadedBytes, totalBytes, new Throwable("responseCode=" + responseCode));
                return;
            }

            // Open output stream according to scheme of destination URI
            if ("content".equals(info.request.destinationUri.getScheme())) {
                // "wa" appends to the existing content for a partial response, while "w" truncates
                // it for a full one.
                out = context.getContentResolver().openOutputStream(request.destinationUri, isRangeRequest ? "wa" : "w");
            } else {
                String path = request.destinationUri.getPath();
                File oldFile = new File(path);
                // The append flag mirrors the content-URI case: true keeps the bytes already on
                // disk.
                out = new FileOutputStream(oldFile, isRangeRequest);
            }

            // ContentResolver.openOutputStream may return null, which is reported as a failure
            // before any callback says the download started.
            if (out == null) {
                ((PuffinDownloadService) service).onDownloadFailed(info, downloadedBytes, totalBytes, new Throwable("download file does not exist!"));
                return;
            }
            ((PuffinDownloadService) service).onDownloadStarted(info, downloadedBytes, totalBytes, eTag);

            in = urlConnection.getInputStream();
            // Data is copied in 10240-byte chunks.
            final byte data[] = new byte[10240];
            int bytesRead;
            // Starting at 0 makes the first chunk report progress at once, since the current time
            // is far past it.
            long tsMark = 0;
            while ((bytesRead = in.read(data)) != -1) {
                out.write(data, 0, bytesRead);
                downloadedBytes += bytesRead;

                // A cancelled download returns without any callback; finally still closes the
                // connection and streams.
                if (info.cancelled) {
                    // A paused entry resumes from the bytes written so far.
                    info.downloadedBytes = downloadedBytes;
                    return;
                }

                // Progress goes out at most once per second: tsMark moves to the time of each
                // report, and later chunks in that second are skipped.
                if (System.currentTimeMillis() - tsMark >= 1000) {
                    tsMark = System.currentTimeMillis();
                    if (!info.cancelled) {
                        ((PuffinDownloadService) service).onDownloadProgress(info, downloadedBytes, totalBytes);
                    }
                }

            }
            // Cancellation during the last chunk still suppresses completion.
            if (info.cancelled) {
                return;
            }
            // A stream that ends before the announced length fails as a lost connection does.
            if (strLongContentLength != null && downloadedBytes < totalBytes) {
                ((PuffinDownloadService) service).onDownloadFailed(info, downloadedBytes, totalBytes, new Throwable("connection ended early"));
                return;
            }
            // Without a length, the byte count actually received replaces any differing expected
            // total, so completion reports consistent numbers.
            if (downloadedBytes != totalBytes) {
                totalBytes = downloadedBytes;
            }
            PuffinDownloadService downloadService = (PuffinDownloadService) service;
            // Completion is broadcast before the completed task is posted to the UI thread.
            downloadService.broadcastUpdate(info, downloadedBytes, totalBytes, 2);
            ThreadUtils.runOnUiThread(new DownloadCompletedTask(downloadService, 4, info));
        } catch (Exception e) {
            // Exceptions from a cancelled download, such as a stream closed during cancellation,
            // are dropped instead of being reported as failures.
            if (info.cancelled) {
                return;
            }
            ((PuffinDownloadService) service).onDownloadFailed(info, downloadedBytes, totalBytes, null);
        } finally {
            // disconnect runs before the streams are closed; closeQuietly is given null when a
            // stream was never opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            LemonUtilities.closeQuietly(in);
            LemonUtilities.closeQuietly(out);
        }
    }
}
