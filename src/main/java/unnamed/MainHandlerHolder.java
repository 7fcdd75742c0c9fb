/*
 * Holds a lock that sync takes and releases at once, waiting out any current holder; the
 * no-argument constructor also builds a main-looper Handler whose callback refers to this holder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

    public static MainHandlerHolder instance;
    public final Object lock;

    public MainHandlerHolder(){
        this.lock = new Object();
        new Handler(Looper.getMainLooper(), new MainHandlerCallback(0, this));
    }

    public void sync() {
        synchronized (lock) {
        }
    }

    public MainHandlerHolder(Object lock) {
        this.lock = lock;
    }
}
