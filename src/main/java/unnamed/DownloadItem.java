package unnamed;

/**
 * One row of the download list (DownloadManager). state is the 1-based code of
 * ConstantUtils.transferStateName; path is a file path or a content URI.
 */
public final class DownloadItem {
    public long id;
    public int state = 1;
    public CloudProvider cloudProvider = CloudProvider.UNKNOWN;
    public String fileName;
    public String url;
    public String mimeType;
    public String path;
    public String message;
    public long time;
    public long downloadedBytes;
    public long totalBytes;
}
