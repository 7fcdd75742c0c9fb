package unnamed;

/**
 * Posted on the app's event bus when a download of the list changes; status is the 1-based state
 * code, id the list id.
 */
public final class DownloadProgress {
    public final int status;
    public final String id;
    public final int percent;
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadProgress(int status, String id, int percent, long downloadedBytes, long totalBytes) {
        this.status = status;
        this.id = id;
        this.percent = percent;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
