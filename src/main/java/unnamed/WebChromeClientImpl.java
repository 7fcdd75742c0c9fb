/*
 * Handles the built-in pages' console messages. Kind 0 writes each message as a debug line of
 * source, line number and text; every other kind leaves it to the default handling.
 */
package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The built-in pages' chrome client; kind 0 logs the pages' console under "BuiltInPage".
 */
public final class WebChromeClientImpl extends WebChromeClient {
    public final PuffinWebView webView;
    public final int kind;

    public WebChromeClientImpl(PuffinWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (kind == 0) {
            Log.d("BuiltInPage", message.sourceId() + ":" + message.lineNumber() + " " + message.message());
            // Returning true tells the WebView the message was handled by this client.
            return true;
        }
        return false;
    }
}
