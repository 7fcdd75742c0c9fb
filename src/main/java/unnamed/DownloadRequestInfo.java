package unnamed;

/**
 * A download the page asked for. requestId is the engine's id for the prompt; storageLocation 3
 * asks for the SD card; interceptKey/interceptData name a download the server holds.
 */
public final class DownloadRequestInfo {
    public String url;
    public String requestId;
    public String contentDisposition;
    public String fileName;
    public String mimeType;
    public String referrer;
    public long contentLength;
    public String cookie;
    public int flags;
    public boolean incognito;
    public CloudProvider cloudProvider = CloudProvider.UNKNOWN;
    public int status;
    public int storageLocation;
    public String interceptKey;
    public String interceptData;

    public DownloadRequestInfo() {
    }

    public DownloadRequestInfo(DownloadRequestInfo other) {
        url = other.url;
        requestId = other.requestId;
        contentDisposition = other.contentDisposition;
        fileName = other.fileName;
        mimeType = other.mimeType;
        referrer = other.referrer;
        contentLength = other.contentLength;
        cookie = other.cookie;
        flags = other.flags;
        incognito = other.incognito;
        cloudProvider = other.cloudProvider;
        status = other.status;
        storageLocation = other.storageLocation;
        interceptKey = other.interceptKey;
        interceptData = other.interceptData;
    }
}
