// Stand-in for Chromium's org.chromium.base logging/context helpers (the engine's Java library is not
// available).
package org.chromium.base;

import android.content.Context;

public class Log {
    private static Context sApplicationContext;

    /** The application context of this process, taken from the running ActivityThread. */
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            try {
                sApplicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context", e);
            }
        }
        return sApplicationContext;
    }
}
