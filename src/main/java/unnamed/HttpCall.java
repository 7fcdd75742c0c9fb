package unnamed;

import java.io.IOException;

import okhttp3.Call;

/** One request on one client; it may be executed or enqueued once. */
public final class HttpCall {
    public final HttpClient client;
    public final HttpRequest request;
    public final Call okCall;
    public boolean executed;
    public final Tracker tracker = new Tracker();

    private HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
        this.okCall = client.okHttpClient.newCall(request.request);
    }

    public static HttpCall newCall(HttpClient client, HttpRequest request) {
        return new HttpCall(client, request);
    }

    public HttpResponse execute() throws IOException {
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        try (okhttp3.Response response = this.okCall.execute()) {
            return new HttpResponse(response);
        }
    }

    /** Where the call was started, kept so a failure can tell it. */
    public static final class Tracker {
        public Object stackTrace;
    }
}
