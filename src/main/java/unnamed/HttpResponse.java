/*
 * Copies the status, headers and full body text out of an OkHttp response when constructed, so the
 * values stay readable after HttpCall.execute closes the response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

/** A received response whose body has been read in full. */
public final class HttpResponse {
    public final int code;
    public final String message;
    public final HeaderList headers;
    public final Body body;

    public HttpResponse(Response response) throws IOException {
        this.code = response.code();
        this.message = response.message();
        this.headers = new HeaderList(response.headers());
        // A response without a body yields an empty string.
        this.body = new Body(response.body() == null ? "" : response.body().string());
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return this.text;
        }
    }
}
