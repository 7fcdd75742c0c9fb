package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Where a built-in page (start page, menus) sends the web addresses it opens: the window's active
 * tab.
 */
public final class WebViewDelegate {
    public final MultiTabActivity activity;

    public WebViewDelegate(MultiTabActivity activity) {
        this.activity = activity;
    }

    public final void openUrl(String url) {
        activity.mTabManager.loadUrlInCurrentTab(url);
    }
}
