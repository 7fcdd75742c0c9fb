/*
 * When run, fires a DOM CustomEvent on the page's window by loading a javascript: URL into the web
 * view. With eventName "ready" and no detail, the URL is javascript:(function() {
 * window.dispatchEvent(new CustomEvent('ready')); })(). A detail object is added in JSON form as
 * the event's detail field.
 */
package unnamed;

import org.json.JSONObject;

public final class DispatchEventTask implements Runnable {
    public final JSONObject detail;
    public final String eventName;
    public final PuffinWebView webView;

    public DispatchEventTask(PuffinWebView puffinWebView, String str, JSONObject jSONObject) {
        this.webView = puffinWebView;
        this.eventName = str;
        this.detail = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PuffinWebView puffinWebView = this.webView;
        StringBuilder sb = new StringBuilder("javascript:(function() { window.dispatchEvent(new CustomEvent(");
        sb.append("'" + this.eventName + "'");
        JSONObject jSONObject = this.detail;
        if (jSONObject != null) {
            sb.append(", { detail: " + jSONObject.toString() + " }");
        }
        sb.append(")); })()");
        puffinWebView.loadUrl(sb.toString());
    }
}
