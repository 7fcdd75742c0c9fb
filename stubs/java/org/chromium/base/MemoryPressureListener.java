// Stand-in for Chromium's org.chromium.base.MemoryPressureListener (the engine's Java library is not
// available).
package org.chromium.base;

import org.chromium.base.memory.MemoryPressureCallback;

/** The callbacks told of memory pressure. */
public class MemoryPressureListener {
    private static final ObserverList<MemoryPressureCallback> sCallbacks = new ObserverList<>();

    public static void addCallback(MemoryPressureCallback callback) {
        sCallbacks.addObserver(callback);
    }

    public static void removeCallback(MemoryPressureCallback callback) {
        sCallbacks.removeObserver(callback);
    }

    public static void notifyMemoryPressure(int pressure) {
        for (MemoryPressureCallback callback : sCallbacks) {
            callback.onPressure(pressure);
        }
    }
}
