package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The built-in pages' web view client: it hands web addresses outside the built-in pages to the
 * window's tab.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final PuffinWebView webView;

    public WebViewClientImpl(PuffinWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (ChestnutUtils.isBuiltInUrl(url) || url.startsWith("javascript:") || webView.delegate == null) {
            return false;
        }
        webView.delegate.openUrl(url);
        return true;
    }
}
