package unnamed;

public final class BufferResponseBody extends HttpBody {

    /**
     * The content type is always null for this body.
     */
    public final BodyMediaType contentType = null;
    public final long contentLength;
    public final ByteSource source;

    @Override
    public final long getContentLength() {
        return this.contentLength;
    }

    /**
     * The length is stored as given and not checked against the source.
     */
    public BufferResponseBody(long contentLength, ByteQueue source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final ByteSource getSource() {
        return this.source;
    }

    @Override
    public final BodyMediaType getContentType() {
        return this.contentType;
    }
}
