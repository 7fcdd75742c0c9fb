/*
 * Wraps a DataSink so that each close, write and flush runs inside a WatchdogTimeout window. Each
 * call schedules the timeout before the delegate call and ends with exit(true) on success or
 * exit(false) on any throwable. Writes are split into timed chunks of about 64 KiB.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.Util;

public final class TimeoutSink implements DataSink {

    public final DataSink delegate;
    public final WatchdogTimeout timeout;

    public TimeoutSink(WatchdogTimeout asyncTimeout, DataSink sink) {
        this.timeout = asyncTimeout;
        this.delegate = sink;
    }

    @Override
    public final IoTimeout timeout() {
        return timeout;
    }

    @Override
    public final void close() {
        try {
            WatchdogTimeout timeout = this.timeout;
            timeout.schedule();
            try {
                try {
                    // lets the compiler accept the IOException handler below
                    if (false) {
                        throw (IOException) null;
                    }
                    delegate.close();
                } catch (IOException e) {
                    // When cancelScheduled returns true, the IOException is wrapped by
                    // newTimeoutException; otherwise the original is rethrown, and both paths then
                    // go through exit(false).
                    throw timeout.cancelScheduled()
                            ? timeout.newTimeoutException(e)
                            : e;
                }
            } catch (Throwable th) {
                timeout.exit(false);
                throw th;
            }
            timeout.exit(true);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void write(long j, SegmentBuffer to) {
        try {
            // A byte count outside the buffer's size is rejected before anything is written.
            Util.checkOffsetAndCount(to.size, 0L, j);
            long j2 = j;
            while (j2 > 0) {
                long j3 = 0;
                Segment segment = to.head;
                // write at most 64 KiB per timed call, ending on a segment boundary
                while (j3 < 65536) {
                    // Segment lengths from the head are summed until the chunk reaches 65536 or
                    // covers every remaining byte. With 8192-byte segments and j = 100000, the
                    // first chunk is eight segments of 65536 bytes, leaving j2 = 34464. A chunk
                    // can pass 65536 by part of its last segment.
                    j3 += (long) (segment.limit - segment.pos);
                    if (j3 >= j2) {
                        j3 = j2;
                        break;
                    }
                    segment = segment.next;
                }
                WatchdogTimeout timeout = this.timeout;
                timeout.schedule();
                try {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        delegate.write(j3, to);
                    } catch (IOException e) {
                        throw timeout.cancelScheduled()
                                ? timeout.newTimeoutException(e)
                                : e;
                    }
                } catch (Throwable th) {
                    timeout.exit(false);
                    throw th;
                }
                // j2 drops only after a successful write; a failure leaves the loop through
                // exit(false).
                j2 -= j3;
                timeout.exit(true);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void flush() {
        try {
            WatchdogTimeout timeout = this.timeout;
            timeout.schedule();
            try {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    delegate.flush();
                } catch (IOException e) {
                    throw timeout.cancelScheduled()
                            ? timeout.newTimeoutException(e)
                            : e;
                }
            } catch (Throwable th) {
                timeout.exit(false);
                throw th;
            }
            timeout.exit(true);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public final String toString() {
        // Names the wrapped sink, which helps when logging.
        return "AsyncTimeout.sink(" + this.delegate + ")";
    }

    // rethrows checked exceptions that the overridden signatures do not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
