package unnamed;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The Rx scheduler that runs work on the main (UI) thread's looper. */
public final class MainThreadScheduler {
    private static Scheduler sMain;

    public static synchronized Scheduler get() {
        if (sMain == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            sMain = Schedulers.from(handler::post);
        }
        return sMain;
    }
}
