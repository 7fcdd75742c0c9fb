package unnamed;

/**
 * A sink that passes every call on to its delegate (an okio ForwardingSink); subclasses override
 * what they change.
 */
public abstract class DelegatingSink implements DataSink {
    public final DataSink delegate;

    public DelegatingSink(DataSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(long byteCount, SegmentBuffer source) {
        delegate.write(byteCount, source);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public IoTimeout timeout() {
        return delegate.timeout();
    }
}
