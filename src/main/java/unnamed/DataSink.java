package unnamed;

/**
 * Receives bytes (an okio Sink): write moves byteCount bytes out of source. I/O failures are
 * thrown as IOException although not declared.
 */
public interface DataSink {
    void write(long byteCount, SegmentBuffer source);

    void flush();

    void close();

    IoTimeout timeout();
}
