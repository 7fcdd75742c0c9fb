// Stand-in for Chromium's org.chromium.base.ThreadUtils (the engine's Java library is not available).
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI (main) thread. */
public class ThreadUtils {
    private static Handler sUiThreadHandler;

    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) {
            sUiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sUiThreadHandler;
    }

    /** Runs at once when called on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getUiThreadHandler().post(r);
        }
    }

    public static void postOnUiThread(Runnable r) {
        getUiThreadHandler().post(r);
    }
}
