// Stand-in for Chromium's org.chromium.base.memory.MemoryPressureCallback (the engine's Java library is
// not available).
package org.chromium.base.memory;

public interface MemoryPressureCallback {
    void onPressure(int pressure);
}
