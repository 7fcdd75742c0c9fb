package unnamed;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;

import org.chromium.base.Callback;

import rx.functions.Action1;

/**
 * Answers a request that failed: a start-page image request (handle) gets an empty reply, a web
 * message (client, requestId) gets the error text.
 */
public final class ErrorCallback implements Action1<Throwable>, Callback {
    public final BrowserClient client;
    public final long requestId;

    public ErrorCallback(int handle) {
        this.client = null;
        this.requestId = handle;
    }

    public ErrorCallback(BrowserClient client, long requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public void call(Throwable error) {
        ChestnutClient.instance.sendImage((int) requestId, new byte[0], "");
    }

    @Override
    public void onResult(Object error) {
        BrowserClient.replyError(client, requestId, error instanceof Exception ? (Exception) error : new Exception(String.valueOf(error)));
    }
}
