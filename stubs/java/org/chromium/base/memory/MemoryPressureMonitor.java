// Stand-in for Chromium's org.chromium.base.memory.MemoryPressureMonitor (the engine's Java library is
// not available).
package org.chromium.base.memory;

import org.chromium.base.MemoryPressureListener;

/** Remembers the last reported pressure level and hands each report to the listeners. */
public class MemoryPressureMonitor {
    public static final MemoryPressureMonitor INSTANCE = new MemoryPressureMonitor();

    private int mLastReportedPressure;

    public int getLastReportedPressure() {
        return mLastReportedPressure;
    }

    public void notifyPressure(int pressure) {
        mLastReportedPressure = pressure;
        MemoryPressureListener.notifyMemoryPressure(pressure);
    }
}
