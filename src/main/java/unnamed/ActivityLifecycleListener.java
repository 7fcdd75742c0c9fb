package unnamed;

/** The window that tabs and their manager live in (a MultiTabActivity). */
public interface ActivityLifecycleListener {
    /** The listener every page of the window reports to. */
    TabPageListener getTabPageListener();

    /** Puts a tab's view into the window's page holder, in front. */
    void addTabView(TabContent content);

    /** Handles the window's own URLs (fenvoro://local/...) and returns the URL to load. */
    String handleInternalUrl(String url);
}
