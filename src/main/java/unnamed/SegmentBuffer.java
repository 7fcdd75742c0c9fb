package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

/**
 * Bytes held in a circular list of 8 KiB segments, read at head and appended at the tail (an okio
 * Buffer). Moving bytes to another buffer hands over whole segments instead of copying them. As a
 * source it gives its bytes away; as a sink it takes them from the source buffer.
 */
public final class SegmentBuffer implements ByteSource, DataSink {
    public Segment head;
    public long size;

    /** A tail segment with room for minimumCapacity more bytes, added when the tail has none. */
    private Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = new Segment();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > 8192 || !tail.owner) {
            Segment segment = new Segment();
            tail.push(segment);
            tail = segment;
        }
        return tail;
    }

    /** Drops segment when nothing is left in it, so head is never an empty segment. */
    private void dropIfEmpty(Segment segment) {
        if (segment.pos == segment.limit) {
            Segment next = segment.pop();
            if (segment == head) {
                head = next;
            }
        }
    }

    public final void write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        while (byteCount > 0) {
            Segment tail = writableSegment(1);
            int toCopy = Math.min(byteCount, 8192 - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            tail.limit += toCopy;
            size += toCopy;
            offset += toCopy;
            byteCount -= toCopy;
        }
    }

    /** Appends what one read of in gives, at most byteCount bytes: their count, or -1 at its end. */
    public final long readFrom(InputStream in, long byteCount) throws IOException {
        Segment tail = writableSegment(1);
        int read = in.read(tail.data, tail.limit, (int) Math.min(byteCount, 8192 - tail.limit));
        if (read > 0) {
            tail.limit += read;
            size += read;
        } else {
            dropIfEmpty(tail);
        }
        return read;
    }

    public final byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        Segment segment = head;
        byte b = segment.data[segment.pos++];
        size--;
        dropIfEmpty(segment);
        return b;
    }

    /** Copies up to byteCount bytes of the head segment into sink: their count, or -1 if empty. */
    public final int read(byte[] sink, int offset, int byteCount) {
        Util.checkOffsetAndCount(sink.length, offset, byteCount);
        Segment segment = head;
        if (segment == null) {
            return -1;
        }
        int toCopy = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, toCopy);
        segment.pos += toCopy;
        size -= toCopy;
        dropIfEmpty(segment);
        return toCopy;
    }

    /** Discards the first byteCount bytes. */
    public final void skip(long byteCount) {
        if (byteCount > size) {
            throw new IllegalArgumentException("size=" + size + " byteCount=" + byteCount);
        }
        while (byteCount > 0) {
            Segment segment = head;
            int toSkip = (int) Math.min(byteCount, segment.limit - segment.pos);
            segment.pos += toSkip;
            size -= toSkip;
            byteCount -= toSkip;
            dropIfEmpty(segment);
        }
    }

    public final void clear() {
        skip(size);
    }

    /** Moves the first byteCount bytes of source to the end of this buffer. */
    @Override
    public final void write(long byteCount, SegmentBuffer source) {
        if (source == this) {
            throw new IllegalArgumentException("source == this");
        }
        Util.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            Segment segment = source.head;
            int segmentSize = segment.limit - segment.pos;
            if (byteCount < segmentSize) {
                // Part of a segment: its bytes are copied into this buffer's tail.
                segment.writeTo(writableSegment((int) byteCount), (int) byteCount);
                source.size -= byteCount;
                size += byteCount;
                return;
            }
            source.head = segment.pop();
            if (head == null) {
                head = segment;
                segment.next = segment;
                segment.prev = segment;
            } else {
                head.prev.push(segment);
            }
            source.size -= segmentSize;
            size += segmentSize;
            byteCount -= segmentSize;
        }
    }

    @Override
    public final long read(long byteCount, SegmentBuffer sink) {
        if (size == 0) {
            return -1;
        }
        long moved = Math.min(byteCount, size);
        sink.write(moved, this);
        return moved;
    }

    @Override
    public final IoTimeout getTimeout() {
        return IoTimeout.NONE;
    }

    @Override
    public final IoTimeout timeout() {
        return IoTimeout.NONE;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
