package unnamed;

import okhttp3.RequestBody;

/** A request body of text in the given media type (UTF-8 unless the type names a charset). */
public final class HttpRequestBody {
    public final RequestBody body;

    private HttpRequestBody(RequestBody body) {
        this.body = body;
    }

    public static HttpRequestBody create(ContentType contentType, String content) {
        return new HttpRequestBody(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }
}
