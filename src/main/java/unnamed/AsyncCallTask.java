package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands the outcome of an enqueued HttpCall to its ResponseCallback. */
public final class AsyncCallTask implements Callback {
    public final HttpCall call;
    public final ResponseCallback callback;

    public AsyncCallTask(HttpCall call, ResponseCallback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call okCall, Response response) {
        HttpResponse result;
        try (Response r = response) {
            result = new HttpResponse(r);
        } catch (IOException e) {
            onFailure(okCall, e);
            return;
        }
        this.callback.onResponse(result);
    }

    @Override
    public void onFailure(Call okCall, IOException e) {
        // The stack of the thread that started the call, when it was captured.
        if (this.call.tracker.stackTrace instanceof Throwable) {
            e.addSuppressed((Throwable) this.call.tracker.stackTrace);
        }
        this.callback.onFailure(this.call, e);
    }
}
