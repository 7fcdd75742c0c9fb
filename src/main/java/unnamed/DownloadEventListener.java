package unnamed;

/**
 * Receives a DownloadTask's progress, on the task's thread.
 */
public interface DownloadEventListener {
    void onDownloadStarted(DownloadEntry entry, long downloadedBytes, long totalBytes, String eTag);

    void onDownloadProgress(DownloadEntry entry, long downloadedBytes, long totalBytes);

    void onDownloadFailed(DownloadEntry entry, long downloadedBytes, long totalBytes, Throwable throwable);
}
