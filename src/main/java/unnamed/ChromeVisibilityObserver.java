package unnamed;

/** Told when the start page's web view is shown (true) or hidden, to show or hide the browser chrome. */
public interface ChromeVisibilityObserver {
    void setChromeVisible(boolean visible);
}
