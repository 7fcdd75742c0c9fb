package unnamed;

/**
 * A source read through a buffer (an okio RealBufferedSource): bytes are fetched from upstream
 * into buffer, then read from there.
 */
public final class BufferedByteSource {
    public final SegmentBuffer buffer = new SegmentBuffer();
    public final ByteSource upstream;
    public boolean closed;

    public BufferedByteSource(ByteSource upstream) {
        this.upstream = upstream;
    }

    /** Closes upstream and drops the buffered bytes; later reads fail. */
    public final void close() {
        if (closed) {
            return;
        }
        closed = true;
        upstream.close();
        buffer.clear();
    }
}
