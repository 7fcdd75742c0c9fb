package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The built-in pages' web view client: it tracks whether the page has loaded, sends the script
 * held back meanwhile (pendingData), and hands web addresses outside the built-in pages to the
 * window's tab.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final PuffinWebView webView;

    public WebViewClientImpl(PuffinWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.loaded = false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        webView.loaded = true;
        webView.firstLoad = false;
        if (webView.pendingData != null) {
            String script = webView.pendingData;
            webView.pendingData = null;
            view.evaluateJavascript(script, null);
        }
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
