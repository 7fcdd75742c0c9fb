/*
 * Reads one stream's bytes out of sourceBuffer, using the stream object's monitor to guard that
 * buffer, the closed flag and the flow-control counters. read blocks until data, end of stream or
 * an error code appears, returns at most 8192 bytes per call and reports the bytes it returns to
 * the session. close discards unread bytes and wakes waiting threads.
 */
package unnamed;

import java.io.IOException;

public final class PipeSource implements ByteSource {
    public final FramedStream connection;
    /**
     * Once set, an empty buffer makes read return -1.
     */
    public boolean sourceDone;
    public final SegmentBuffer sourceBuffer;
    public final SegmentBuffer sinkBuffer;
    public boolean closed;
    public final long timeoutNanos;

    public PipeSource(FramedStream stream, long j) {
        this.connection = stream;
        this.sinkBuffer = new SegmentBuffer();
        this.sourceBuffer = new SegmentBuffer();
        this.timeoutNanos = j;
    }

    @Override
    public final IoTimeout getTimeout() {
        return this.connection.readTimeout;
    }

    @Override
    public final void close() {
        long j;
        synchronized (this.connection) {
            this.closed = true;
            SegmentBuffer buffer = this.sourceBuffer;
            j = buffer.size;
            buffer.clear();
            if (!this.connection.headersQueue.isEmpty()) {
                this.connection.getClass();
            }
            // Wakes threads waiting on the stream's monitor so they can observe the closed flag.
            this.connection.notifyAll();
        }
        // Discarded bytes are reported as consumed outside the lock, as read does for the bytes it
        // returns.
        if (j > 0) {
            this.connection.session.onBytesConsumed(j);
        }
        this.connection.cancelIfNeeded();
    }

    @Override
    public final long read(long j, SegmentBuffer sink) {
        try {
            while (true) {
                int i;
                long g;
                FramedStream stream = this.connection;
                synchronized (stream) {
                    this.connection.readTimeout.enter();
                    try {
                        FramedStream current = this.connection;
                        i = current.errorCode;
                        if (i == 0) {
                            i = 0;
                        }
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        if (!current.headersQueue.isEmpty()) {
                            this.connection.getClass();
                        }
                        SegmentBuffer buffer = this.sourceBuffer;
                        long j2 = buffer.size;
                        if (j2 > 0) {
                            // Reads the smallest of the requested count, 8192 and the buffered
                            // size: with 20000 buffered and j of 100000, 8192 bytes are read.
                            g = buffer.read(Math.min(j, Math.min(8192, j2)), sink);
                            FramedStream updated = this.connection;
                            long j3 = updated.unackedBytesRead += g;
                            // Once unacknowledged bytes reach half the peer's initial window and
                            // no error code is set, a window update carrying the full count is
                            // sent and the counter is reset. With a 65535 window this happens at
                            // 32767 bytes.
                            if (i == 0 && j3 >= updated.session.peerSettings.initialWindowSize() / 2) {
                                FramedStream target = this.connection;
                                target.session.sendWindowUpdate(target.streamId, target.unackedBytesRead);
                                this.connection.unackedBytesRead = 0;
                            }
                        } else if (this.sourceDone || i != 0) {
                            g = -1;
                        } else {
                            // Nothing buffered yet: wait for more data, then try again.
                            this.connection.awaitData();
                            continue;
                        }
                    } finally {
                        this.connection.readTimeout.exit();
                    }
                }
                if (g != -1) {
                    this.connection.session.onBytesConsumed(g);
                    return g;
                }
                // A nonzero error code turns end of data into a StreamResetError, thrown after the
                // lock is released.
                if (i != 0) {
                    throw new StreamResetError(i);
                }
                return -1;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged without declaring it, relying on erased generics.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
