package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * A transfer of PuffinDownloadService; the byte counts and eTag let it resume. cancelled stops the
 * running task (pause or delete).
 */
public final class DownloadEntry {
    public final long id;
    public final PuffinDownloadRequest request;
    public volatile boolean cancelled;
    public long downloadedBytes;
    public long totalBytes;
    public String eTag;
    public long time;
    public String filePath;
    public int state;

    public DownloadEntry(long id, PuffinDownloadRequest request) {
        this.id = id;
        this.request = request;
    }
}
