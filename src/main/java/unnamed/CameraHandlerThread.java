/*
 * Runs posted Runnables on one lazily started background HandlerThread, with every step guarded by
 * one shared lock. stop quits the thread and clears both references, so the next post starts a
 * fresh one.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraHandlerThread {
    public static CameraHandlerThread instance;

    public Handler handler;

    public HandlerThread thread;

    public int openCount = 0;

    public final Object lock = new Object();

    public final void ensureStarted() {
        synchronized (lock) {
            if (handler == null) {
                // Starting needs openCount above zero; nothing here changes it, so callers must
                // raise it before the first post.
                if (openCount <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                thread = new HandlerThread("CameraThread");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public final void post(Runnable runnable) {
        synchronized (lock) {
            ensureStarted();
            handler.post(runnable);
        }
    }

    public final void stop() {
        synchronized (lock) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
