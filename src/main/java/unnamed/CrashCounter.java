package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The engine's crash count since a page last loaded fully ("native_crash_count"; -1 when there
 * was none).
 */
public final class CrashCounter {
    public static void setNativeCrashCount(Context context, int count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("native_crash_count", count).apply();
    }
}
