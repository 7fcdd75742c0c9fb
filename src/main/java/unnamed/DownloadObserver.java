package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * Follows the downloads of PuffinDownloadService by the service's request ids.
 */
public interface DownloadObserver {
    void onDownloadStarted(long id, PuffinDownloadRequest request);

    void removeDownload(long id);

    /** status is the 1-based state code (2 complete, 3 failed). */
    void onDownloadProgress(int status, long id, long downloadedBytes, long totalBytes);
}
