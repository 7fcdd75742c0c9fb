/*
 * Fixed-size byte buffer that is one node of a circular doubly linked list, with its readable
 * bytes between pos and limit. share hands out a read view over the same array, and writeTo moves
 * bytes into another segment. owner marks segments that may be written into, and shared marks
 * arrays that other segments also read.
 */
package unnamed;

public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public final boolean owner;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = true;
        this.owner = false;
    }

    public final Segment pop() {
        // Returns the next segment, or null when this was the only one in the ring; either way
        // this segment ends fully unlinked.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final void push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
    }

    public final Segment share() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit);
    }

    public final void writeTo(Segment sink, int byteCount) {
        if (sink.owner) {
            // Compacts the sink when the bytes would run past 8192. For example, pos 3000, limit
            // 8000 and byteCount 1000 become limit 5000 after shifting to 0, then 6000, which
            // fits.
            if (sink.limit + byteCount > 8192) {
                // A shared array can't be compacted, because other segments read the same bytes at
                // their own positions.
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }

                if (sink.limit + byteCount - sink.pos > 8192) {
                    throw new IllegalArgumentException();
                }

                System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
            sink.limit += byteCount;
            // Advances this segment's read position; byteCount is not checked against limit here.
            this.pos += byteCount;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
