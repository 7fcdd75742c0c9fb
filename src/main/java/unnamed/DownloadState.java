package unnamed;

/**
 * A download the server stores in a cloud drive: the request, whether it came from an incognito
 * tab, and its row in the download list once the server has begun (item).
 */
public final class DownloadState {
    public final DownloadRequestInfo request;
    public final boolean incognito;
    public DownloadItem item;

    public DownloadState(DownloadRequestInfo request, boolean incognito) {
        this.request = request;
        this.incognito = incognito;
    }
}
