/*
 * Chromium callback that passes its result, cast to String, together with the stored tabId to
 * BrowserClient.replyWith. A result that is not a String fails with ClassCastException at the
 * cast. bind wraps a result in a BoundResultRunnable.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

import org.chromium.base.Callback;

public final class ReplyCallback implements Callback {
    public final BrowserClient client;
    public final long tabId;

    public ReplyCallback(BrowserClient browserClient, long j) {
        this.client = browserClient;
        this.tabId = j;
    }

    @Override // org.chromium.base.Callback
    public final void onResult(Object obj) {
        long j = this.tabId;
        BrowserClient.replyWith(j, this.client, (String) obj);
    }

    @Override // org.chromium.base.Callback
    public final Runnable bind(Object obj) {
        return new BoundResultRunnable(this, 0, obj);
    }
}
