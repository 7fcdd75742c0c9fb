/*
 * Response body backed by a SegmentBuffer, reporting the length passed in and no media type.
 */
package unnamed;

import okhttp3.MediaType;

public final class BufferResponseBody extends HttpBody {

    /**
     * Always null, so getContentType reports no media type.
     */
    public final MediaType contentType = null;
    public final long contentLength;
    public final ByteSource source;

    @Override
    public final long getContentLength() {
        return this.contentLength;
    }

    /**
     * contentLength is stored as given and not checked against the buffer's size.
     */
    public BufferResponseBody(long contentLength, SegmentBuffer source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final ByteSource getSource() {
        return this.source;
    }

    @Override
    public final MediaType getContentType() {
        return this.contentType;
    }
}
