package unnamed;

import android.content.SharedPreferences;

import com.fenvoro.lemonade.BrowserClient;

/**
 * The user's settings on the default SharedPreferences (StringUtils.settings). Enum-like values
 * are stored under their names and handed out as the 1-based codes of ConstantUtils.
 */
public final class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public final void putInt(int value, String key) {
        editor.putInt(key, value).apply();
    }

    /** A null value removes the key. */
    public final void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /** 1 ASK .. 6 ONEDRIVE, stored under "download_to_where". */
    public final void setDownloadDestination(int destination) {
        putString("download_to_where", ConstantUtils.backupDestinationName(destination));
    }

    /** 1 VERY_LOW, 2 MEDIUM, 3 VERY_HIGH. */
    public final int flashQuality() {
        return ConstantUtils.flashQualityValueOf(prefs.getString("flash_quality", "MEDIUM"));
    }

    /** 1 SYSTEM, 2 LIGHT, 3 DARK. */
    public final int getColorTheme() {
        return ConstantUtils.colorThemeValueOf(prefs.getString("puffin_5_color_theme", "SYSTEM"));
    }

    /** The subscription's expiry date as the start page shows it; "" while there is none. */
    public final String getStartPageValue() {
        return prefs.getString("subscription_expiry_date", "");
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Values written elsewhere (settings screens, other editors) reach the engine's settings.
        if (BrowserClient.instance != null) {
            BrowserClient.instance.loadSettings();
        }
    }
}
