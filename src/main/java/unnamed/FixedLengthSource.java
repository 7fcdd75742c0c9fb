/*
 * Reads a body of declared length through the StreamSource base and never returns more than
 * bytesRemaining in total. When the count reaches zero, the connection is released as complete. An
 * early end of stream releases it with a ProtocolException. Closing with bytes left first tries a
 * 100 ms discard and releases the connection as incomplete if that fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends StreamSource {
    /**
     * Must be set before reading; it starts at 0, so an unset source reports end of stream at
     * once.
     */
    public long bytesRemaining;

    public FixedLengthSource(Http1Codec codec) {
        super(codec);
    }

    @Override
    public final void close() {
        if (!closed) {
            // A body read to the end needs nothing more; one with bytes left is drained through
            // HostPatterns.discard.
            if (this.bytesRemaining != 0) {
                boolean discarded = false;
                try {
                    // lets the compiler accept the IOException handler below
                    if (false) {
                        throw (IOException) null;
                    }
                    discarded = HostPatterns.discard(this, 100, TimeUnit.MILLISECONDS);
                } catch (IOException e) {
                    // a failed discard is handled like an unfinished body
                }
                if (!discarded) {
                    releaseConnection(false, null);
                }
            }
            // Marking closed makes a second close do nothing and makes later reads throw.
            this.closed = true;
        }
    }

    @Override
    public final long read(long byteCount, SegmentBuffer sink) {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            } else if (this.bytesRemaining == 0) {
                return -1;
            } else {
                // Each read is capped by the remaining length, the request and 8192 bytes; with
                // 20000 left and a 100000-byte request it reads at most 8192, leaving 11808.
                long toRead = Math.min(Math.min(this.bytesRemaining, byteCount), 8192L);
                long read = super.read(toRead, sink);
                // End of stream before the declared length is a protocol error, passed to
                // releaseConnection before being thrown.
                if (read == -1) {
                    ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                    releaseConnection(false, protocolException);
                    throw protocolException;
                }
                long remaining = this.bytesRemaining - read;
                this.bytesRemaining = remaining;
                // Hitting exactly zero releases the connection as successful; the next read
                // returns -1.
                if (remaining == 0) {
                    releaseConnection(true, null);
                }
                return read;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions that the overridden signature does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
