package unnamed;

/**
 * A URL submitted from the address field; "" closes the editor without loading.
 */
public final class UrlEvent {
    public final String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
