package unnamed;

import java.nio.ByteBuffer;

/**
 * The connection-wide side of an HTTP/2 session that its streams report to: the peer's settings,
 * flow control of the bytes the application read, and the WINDOW_UPDATE frames written to sink.
 */
public final class FramedConnection {
    public final DataSink sink;
    public final Settings peerSettings = new Settings();
    /** Bytes read on all streams and not yet acknowledged on stream 0. */
    public long unackedBytesRead;

    public FramedConnection(DataSink sink) {
        this.sink = sink;
    }

    /** Counts bytes read; once they reach half the window, all of them are acknowledged. */
    public final synchronized void onBytesConsumed(long byteCount) {
        unackedBytesRead += byteCount;
        if (unackedBytesRead >= peerSettings.initialWindowSize() / 2) {
            sendWindowUpdate(0, unackedBytesRead);
            unackedBytesRead = 0;
        }
    }

    /** Writes a WINDOW_UPDATE frame that lets the peer send increment more bytes on the stream. */
    public final synchronized void sendWindowUpdate(int streamId, long increment) {
        // 24-bit length 4, type 0x8, no flags, stream id, increment.
        byte[] frame = ByteBuffer.allocate(13).putShort((short) 0).put((byte) 4).put((byte) 0x8).put((byte) 0)
                .putInt(streamId).putInt((int) increment).array();
        SegmentBuffer buffer = new SegmentBuffer();
        buffer.write(frame, 0, frame.length);
        sink.write(frame.length, buffer);
        sink.flush();
    }

    /** The SETTINGS values the peer announced. */
    public static final class Settings {
        public int windowSize = 65535;

        public int initialWindowSize() {
            return windowSize;
        }
    }
}
