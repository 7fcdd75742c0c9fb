package unnamed;

/**
 * Supplies bytes (an okio Source): read moves up to byteCount bytes into sink and returns how
 * many, or -1 at the end. I/O failures are thrown as IOException although not declared.
 */
public interface ByteSource {
    long read(long byteCount, SegmentBuffer sink);

    IoTimeout getTimeout();

    void close();
}
