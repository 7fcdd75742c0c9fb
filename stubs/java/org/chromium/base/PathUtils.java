// Stand-in for Chromium's org.chromium.base.PathUtils (the engine's Java library is not available).
package org.chromium.base;

import android.content.Context;

public class PathUtils {
    private static String sDataDirectory;

    /** Fixes the private data directory ("app_chrome" under the app's data dir, as Chromium names it). */
    public static void setPrivateDataDirectorySuffix() {
        Context ctx = Log.getApplicationContext();
        sDataDirectory = ctx.getDir("chrome", Context.MODE_PRIVATE).getPath();
    }

    public static String getDataDirectory() {
        return sDataDirectory;
    }
}
