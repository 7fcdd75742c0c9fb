package unnamed;

/**
 * Posted on the download progress bus when a cloud download changes: its state, the id of its row
 * in the download list, and its progress in percent.
 */
public final class DownloadStateEvent {
    public final int state;
    public final String id;
    public final int percent;
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadStateEvent(int state, String id, int percent, long downloadedBytes, long totalBytes) {
        this.state = state;
        this.id = id;
        this.percent = percent;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
