package unnamed;

import java.io.IOException;

/**
 * A forwarding sink that drops IOExceptions, for convenience.
 */
public abstract class SafeForwardingSink extends DelegatingSink {
    /**
     * Whether this sink has encountered a failure.
     */
    public boolean failed;

    public SafeForwardingSink(DataSink delegate) {
        super(delegate);
    }

    /**
     * Called when the sink encounters an IOException, which will prevent subsequent interactions
     * from occurring. This method is responsible for any cleanup that should be performed.
     */
    public abstract void handleError();

    @Override
    public final void write(long byteCount, SegmentBuffer source) {
        // After a failure, writes still consume byteCount from the source and drop it, so callers'
        // buffers keep advancing.
        if (failed) {
            source.skip(byteCount);
            return;
        }

        try {
            // The delegate may throw IOException without declaring it.
            if (false) {
                // Never runs; it only lets the catch of checked IOException below compile.
                throw (IOException) null;
            }
            super.write(byteCount, source);
        } catch (IOException e) {
            // Every method returns early once failed is set, so handleError runs at most once.
            failed = true;
            handleError();
        }
    }

    @Override
    public final void flush() {
        if (failed) return;

        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            failed = true;
            handleError();
        }
    }

    @Override
    public final void close() {
        // After a failure the delegate is never closed here.
        if (failed) return;

        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            failed = true;
            handleError();
        }
    }
}
