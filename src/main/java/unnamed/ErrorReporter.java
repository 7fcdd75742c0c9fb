package unnamed;

import android.util.Log;

/**
 * Reports failures: the sink keeps the current error record and how many were seen.
 */
public final class ErrorReporter {
    public static final class Sink {
        public int count;
        public String current;

        public final void setCurrent(String record) {
            current = record;
            count++;
        }
    }

    public final Sink sink = new Sink();

    public final void report(ErrorResult error) {
        Log.w("ErrorReporter", sink.current != null ? sink.current : error.message);
    }
}
