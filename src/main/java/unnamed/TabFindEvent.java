package unnamed;

import com.fenvoro.tab.TabManager;

/**
 * Opens a URL a page handed on (a link, an image, a search for the selected text) in a new tab of
 * the manager, which becomes the current tab.
 */
public final class TabFindEvent implements Runnable {
    public final TabManager manager;
    public final String url;

    public TabFindEvent(TabManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void run() {
        manager.createTab(url, false, true);
    }
}
