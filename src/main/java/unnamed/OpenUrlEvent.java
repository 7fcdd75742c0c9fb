package unnamed;

/** Asks the window to load a URL in the active tab. */
public final class OpenUrlEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
