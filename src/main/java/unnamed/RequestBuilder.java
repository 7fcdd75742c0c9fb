package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Collects url, headers, method and body of a request. */
public final class RequestBuilder {
    public HttpUrl url;
    public HeadersBuilder headers = new HeadersBuilder();
    public String method = "GET";
    public HttpRequestBody body;

    /** A body is required for POST and PUT and not allowed for GET and HEAD (as OkHttp checks). */
    public RequestBuilder method(String method, HttpRequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public HttpRequest build() {
        RequestBody requestBody = this.body == null ? null : this.body.body;
        Request request = new Request.Builder()
                .url(this.url)
                .headers(this.headers.builder.build())
                .method(this.method, requestBody)
                .build();
        return new HttpRequest(request);
    }
}
