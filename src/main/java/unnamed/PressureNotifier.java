package unnamed;

import org.chromium.base.memory.MemoryPressureMonitor;

/**
 * Runnable that reports its fixed level, skipped when a higher level was reported last.
 */
public final class PressureNotifier implements Runnable {
    public final int mPressureLevel;
    
    public PressureNotifier(int pressureLevel) {
        mPressureLevel = pressureLevel;
    }
    
    @Override
    public void run() {
        // Only report when the level is at least the last reported one.
        if (mPressureLevel >= MemoryPressureMonitor.INSTANCE.getLastReportedPressure()) {
            MemoryPressureMonitor.INSTANCE.notifyPressure(mPressureLevel);
        }
    }
}
