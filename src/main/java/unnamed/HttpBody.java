package unnamed;

import okhttp3.MediaType;

/**
 * The body of an HTTP response (an OkHttp ResponseBody): its media type, its length in bytes (-1
 * when unknown) and the source its bytes are read from.
 */
public abstract class HttpBody {
    public abstract MediaType getContentType();

    public abstract long getContentLength();

    public abstract ByteSource getSource();
}
