package unnamed;

import okhttp3.Request;

/** A request ready to be sent. */
public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }
}
