package unnamed;

import android.webkit.JavascriptInterface;

import com.fenvoro.lemonade.BrowserClient;

/**
 * window._bridge of a built-in page: its messages get the answers that web pages get from the
 * engine's bridge (BrowserClient's JS bridge handlers).
 */
public final class JsBridge {
    public final ClientObserver page;
    public final PuffinWebView webView;

    public JsBridge(ClientObserver page, PuffinWebView webView) {
        this.page = page;
        this.webView = webView;
    }

    @JavascriptInterface
    public final String postMessage(String message) {
        BrowserClient client = BrowserClient.instance;
        return client == null ? null : client.onReceiveWebMessageNativeCallback(message);
    }
}
