/*
 * Checks that SettingsStore keeps enum-like settings in SharedPreferences as constant names and
 * turns them into integer codes when read, falling back to defaults when a key is unset or
 * cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {
    @Test
    public void enumSettingsAreStoredByNameAndReadAsCodes() {
        SettingsStore settings = new SettingsStore();
        settings.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        settings.editor = settings.prefs.edit();

        // Nothing is stored yet, so the defaults come back: 2 for flash quality, 1 for the color
        // theme.
        assertEquals(2, settings.flashQuality());
        assertEquals(1, settings.getColorTheme());

        settings.putString("flash_quality", "VERY_HIGH");
        settings.putString("puffin_5_color_theme", "DARK");
        // setDownloadDestination takes a code and stores its name; 2 is stored as SHARED_STORAGE.
        settings.setDownloadDestination(2);
        // putInt takes the value before the key.
        settings.putInt(66, "image_compression_level");

        assertEquals(3, settings.flashQuality());
        assertEquals(3, settings.getColorTheme());
        assertEquals("SHARED_STORAGE", settings.prefs.getString("download_to_where", null));
        assertEquals(66, settings.prefs.getInt("image_compression_level", 0));
        // Storing null sends flash quality back to its default of 2.
        settings.putString("flash_quality", null);
        assertEquals(2, settings.flashQuality());
    }
}
