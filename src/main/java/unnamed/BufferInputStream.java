/*
 * Reads bytes from a SegmentBuffer as an InputStream, consuming them from the buffer as they are
 * read; close does nothing, so the buffer stays usable afterwards.
 */
package unnamed;

import java.io.InputStream;

public final class BufferInputStream extends InputStream {

    public final SegmentBuffer buffer;

    public BufferInputStream(SegmentBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int available() {
        // Clamps the long size to int range, e.g. a 3,000,000,000-byte buffer reports 2147483647.
        return (int) Math.min(this.buffer.size, (long) Integer.MAX_VALUE);
    }

    @Override
    public final void close() {
    }

    @Override
    public final int read() {
        return this.buffer.size > 0L ? this.buffer.readByte() & 255 : -1;
    }

    @Override
    public final String toString() {
        return this.buffer + ".inputStream()";
    }

    @Override
    public final int read(byte[] sink, int offset, int byteCount) {
        return this.buffer.read(sink, offset, byteCount);
    }
}
