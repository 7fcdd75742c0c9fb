package unnamed;

import java.util.concurrent.TimeUnit;

import okio.AsyncTimeout;
import okio.Timeout;

/**
 * How long an I/O operation may take and when it must be done (an okio AsyncTimeout: between
 * enter and exit, okio's watchdog thread calls timedOut once the limit has passed).
 */
public class IoTimeout extends AsyncTimeout {
    /** No limit and no deadline, whatever is set on it. */
    public static final IoTimeout NONE = new IoTimeout() {
        @Override
        public Timeout timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public Timeout deadlineNanoTime(long deadlineNanoTime) {
            return this;
        }
    };
}
