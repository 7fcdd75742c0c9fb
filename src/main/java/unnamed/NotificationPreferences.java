package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which notifications the user has seen: key "seen:" + notification key is true once seen.
 */
public final class NotificationPreferences {
    public SharedPreferences preferences;

    public NotificationPreferences(Context context) {
        this.preferences = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    /** A loader made by LoaderPipelineStage (kind 5) and the callback that serves its request. */
    public int kind;
    public Object callback;

    public NotificationPreferences(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /** The preference key of a notification key, or null for an empty key (nothing to show). */
    public static String toPrefKey(String key) {
        return StringUtils.isEmpty(key) ? null : "seen:" + key;
    }

    public final void clearKey(String key) {
        String prefKey = toPrefKey(key);
        if (prefKey != null) {
            preferences.edit().putBoolean(prefKey, true).apply();
        }
    }
}
