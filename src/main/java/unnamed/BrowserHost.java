package unnamed;

/**
 * A browser window whose toolbar shows the active tab.
 */
public interface BrowserHost {
    void refreshToolbar();
}
