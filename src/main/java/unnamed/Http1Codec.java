package unnamed;

/**
 * One HTTP/1 exchange on a connection: the source its response body is read from, the exchange
 * state (5 while a body is being read, 6 once it is done) and the allocation it belongs to.
 */
public final class Http1Codec {
    public final StreamAllocation allocation;
    public final ByteSource source;
    public int state;

    public Http1Codec(StreamAllocation allocation, ByteSource source) {
        this.allocation = allocation;
        this.source = source;
    }
}
