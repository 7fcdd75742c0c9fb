package unnamed;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.webkit.WebView;

/**
 * Platform calls of API 26+.
 */
public final class WebViewHelper {

    /** Asks the launcher to pin the shortcut; the launcher confirms with the user. */
    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        shortcutManager.requestPinShortcut(shortcutInfo, null);
    }

    /** A built-in page is local: no Safe Browsing lookups and no autofill offers. */
    public static void applyOreoSettings(WebView webView) {
        webView.getSettings().setSafeBrowsingEnabled(false);
        webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
}
