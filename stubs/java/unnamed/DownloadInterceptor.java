// Stand-in for the cloud server's download-address service (reached through the native engine,
// which is not part of this build): the server resolves no address, so downloads go to their
// own URL directly.
package unnamed;

public final class DownloadInterceptor {

    /** The server address of a download the server intercepted; "" when none. */
    public String resolveUrl(String interceptKey, String interceptData, String url) {
        return "";
    }

    /** The server address to fetch url through; "" when none. */
    public String resolve(int serverPort, String serverAddress, String url) {
        return "";
    }

    /** A download the server held has finished; nothing is held here. */
    public void finish() {
    }
}
