/*
 * InputStream over a BufferedByteSource. Reads drain its buffer and refill it with up to 8192
 * bytes from upstream only when it is empty. available and both read methods throw IOException
 * once the source is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

public final class SourceInputStream extends InputStream {

    public final BufferedByteSource source;

    public SourceInputStream(BufferedByteSource source) {
        this.source = source;
    }

    @Override
    public final int available() throws IOException {
        BufferedByteSource bufferedSource = this.source;
        if (!bufferedSource.closed) {
            // Reports only the bytes already buffered, capped at Integer.MAX_VALUE because the
            // buffer size is a long.
            return (int) Math.min(bufferedSource.buffer.size, Integer.MAX_VALUE);
        } else {
            throw new IOException("closed");
        }
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final int read() throws IOException {
        BufferedByteSource bufferedSource = this.source;
        if (!bufferedSource.closed) {
            // An empty buffer plus -1 from upstream means end of stream.
            if (bufferedSource.buffer.size == 0L && bufferedSource.upstream.read(8192L, bufferedSource.buffer) == -1L) {
                return -1;
            } else {
                // Masking with 255 returns byte values as 0 to 255, which keeps -1 free to mean
                // end of stream.
                return bufferedSource.buffer.readByte() & 255;
            }
        } else {
            throw new IOException("closed");
        }
    }

    @Override
    public final String toString() {
        return this.source + ".inputStream()";
    }

    @Override
    public final int read(byte[] sink, int offset, int byteCount) throws IOException {
        BufferedByteSource bufferedSource = this.source;
        if (!bufferedSource.closed) {
            // Throws before any reading if offset and byteCount don't fit within sink.
            Util.checkOffsetAndCount(sink.length, offset, byteCount);
            if (bufferedSource.buffer.size == 0L && bufferedSource.upstream.read(8192L, bufferedSource.buffer) == -1L) {
                return -1;
            } else {
                // Reads from the buffer after at most one refill, so fewer than byteCount bytes
                // may come back.
                return bufferedSource.buffer.read(sink, offset, byteCount);
            }
        } else {
            throw new IOException("closed");
        }
    }
}
