/*
 * Receives window-layout updates for one activity, converts each to the androidx.window.layout
 * form with LayoutInfoAdapter.translate, caches the latest result and pushes it to every
 * registered listener. One ReentrantLock guards the cache and the listener set in addListener,
 * accept and removeListener. A listener added while an update is being delivered therefore gets
 * that update either in the notify loop or as the cached value on registration, never both.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public final class ActivityLayoutTracker implements Consumer {
    public final Activity activity;
    public final ReentrantLock lock;
    /**
     * Insertion-ordered set, so listeners are notified in the order they were added, and adding
     * the same listener twice keeps one entry.
     */
    public final LinkedHashSet listeners;
    /**
     * Null until the first accept. Holds the translated layout that late listeners receive at
     * once.
     */
    public androidx.window.layout.WindowLayoutInfo windowLayoutInfo;

    public ActivityLayoutTracker(Activity activity) {
        Constants.checkParam("activity", activity);
        this.activity = activity;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(androidx.core.util.Consumer listener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            androidx.window.layout.WindowLayoutInfo info = this.windowLayoutInfo;
            if (info != null) {
                listener.accept(info);
            }
            this.listeners.add(listener);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        Constants.checkParam("value", windowLayoutInfo);
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.windowLayoutInfo = LayoutInfoAdapter.translate(this.activity, windowLayoutInfo);
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((androidx.core.util.Consumer) it.next()).accept(this.windowLayoutInfo);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Reads the set without taking the lock.
     */
    public final boolean hasNoListeners() {
        return this.listeners.isEmpty();
    }

    public final void removeListener(androidx.core.util.Consumer listener) {
        Constants.checkParam("listener", listener);
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.listeners.remove(listener);
        } finally {
            reentrantLock.unlock();
        }
    }
}
