// Stand-in for Chromium's org.chromium.base.Callback (the engine's Java library is not available).
package org.chromium.base;

/** A one-argument callback. */
public interface Callback<T> {
    void onResult(T result);

    /** A Runnable that delivers the given result to this callback. */
    default Runnable bind(T result) {
        return () -> onResult(result);
    }
}
