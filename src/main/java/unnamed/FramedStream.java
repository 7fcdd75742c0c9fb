package unnamed;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;

/**
 * One HTTP/2 stream of a session: the source of what it received, the error code that reset it (0
 * while it has not been), and the bytes read but not yet acknowledged. Its monitor guards them;
 * readers wait on it for data, at most as long as readTimeout allows.
 */
public final class FramedStream {
    /** HTTP/2 error code CANCEL. */
    public static final int CANCEL = 8;

    public final int streamId;
    public final FramedConnection session;
    public final PipeSource source;
    public final ArrayDeque headersQueue = new ArrayDeque();
    public final WatchdogTimeout readTimeout = new WatchdogTimeout() {
        @Override
        protected void timedOut() {
            closeLater(CANCEL);
        }
    };
    public int errorCode;
    public long unackedBytesRead;

    public FramedStream(int streamId, FramedConnection session) {
        this.streamId = streamId;
        this.session = session;
        this.source = new PipeSource(this, session.peerSettings.initialWindowSize());
    }

    /** Waits (holding the monitor) until data, the end or a reset is signalled. */
    public final void awaitData() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    /** Resets the stream with errorCode, unless it was reset already, and wakes its readers. */
    public final synchronized void closeLater(int errorCode) {
        if (this.errorCode == 0) {
            this.errorCode = errorCode;
            notifyAll();
        }
    }

    /** A stream whose source was closed before its data ended is cancelled. */
    public final void cancelIfNeeded() {
        boolean cancel;
        synchronized (this) {
            cancel = source.closed && !source.sourceDone;
        }
        if (cancel) {
            closeLater(CANCEL);
        }
    }
}
