package unnamed;

/** Waits for a favicon the engine fetches (BrowserClient.storeFavicon): its height and data. */
public interface FaviconTask {
    void onFaviconLoaded(int height, String data);
}
