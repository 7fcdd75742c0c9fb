package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * A link that another app asked the window to open: its tab is selected if one shows it, else it
 * opens in a new tab.
 */
public final class DeepLinkHandler implements Runnable {
    public final MultiTabActivity activity;
    public final String url;

    public DeepLinkHandler(MultiTabActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.mTabManager.selectOrOpen(url);
    }
}
