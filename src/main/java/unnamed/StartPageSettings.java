/*
 * Answers the start page's requests for setting values. getSettingValue maps a setting id to a
 * case number and reads the matching value, mostly from the shared settings preferences, and
 * returns it as a string. Booleans go through toFlag as "1" or "0" and numbers as decimal text,
 * while unlisted ids give null. The constructor opens its own "StartPage_Storage" preferences and
 * creates a cache, a handler and an observer list, none of which this lookup reads. isStartPageUrl
 * recognises start page addresses by prefix.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import org.chromium.base.ObserverList;

public final class StartPageSettings {
	public static final int DEFAULT = 0;
	public final Context context;
	public final ObserverList observers = new ObserverList<>();
	public final AppHelper cache;
	public final SharedPreferences prefs;
	public int version;
	public final Handler handler;

	public StartPageSettings(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("StartPage_Storage", 0);
		this.cache = new AppHelper(9);
		this.handler = new Handler();
	}

	/**
	 * Each call reads the current stored value, so a change to the preferences shows on the next
	 * request.
	 */
	public final String getSettingValue(String id) {
		String value = null;
		switch (ConstantUtils.toOrdinal(ConstantUtils.startPageSettingValueOf(id))) {
			default:
				return null;
			case 0:
				value = "academy";
				// The academy edition reports "academy", and every other edition reports the name
				// of the current color theme.
				value = LemonUtilities.isAcademyEdition() ? value : ConstantUtils.themeName(StringUtils.settings.getColorTheme());
				return value;
			case 2:
				// Flash quality ordinal 0 gives "1", ordinal 2 gives "5", and anything else gives
				// the middle value "3".
				switch (ConstantUtils.toOrdinal(StringUtils.settings.flashQuality())) {
					case 0:
						return "1";
					case 2:
						return "5";
				}
				return "3";
			case 16: {
				String destination = StringUtils.settings.prefs.getString("download_to_where", "ASK");
				if (destination == null)
					throw new NullPointerException("Name is null");
				// map the stored destination name to its option number
				int option;
				// The stored destination name becomes its option number and then that number's
				// ordinal. An unrecognised name throws instead of falling back to a default.
				if (destination.equals("ASK"))
					option = 1;
				else if (destination.equals("SHARED_STORAGE"))
					option = 2;
				else if (destination.equals("DROPBOX"))
					option = 3;
				else if (destination.equals("GOOGLE_DRIVE"))
					option = 4;
				else if (destination.equals("SD_CARD"))
					option = 5;
				else if (destination.equals("ONEDRIVE"))
					option = 6;
				else
					throw new IllegalArgumentException(
						"No enum constant com.fenvoro.settings.DownloadDestinationOption.".concat(destination));
				return String.valueOf(ConstantUtils.toOrdinal(option));
			}
			case 14:
				return toFlag(StringUtils.settings.prefs.getBoolean("enable_text_reflow", false));
			case 1:
				// The stored compression occasion indexes the array from copyPrefix(4). Its
				// ordinal 2 gives "1", 0 gives "2", 1 and 3 give "0", and any other ordinal gives
				// an empty string.
				switch (ConstantUtils.toOrdinal(ConstantUtils.copyPrefix(4)[StringUtils.settings.prefs.getInt(
					"image_compression_occasion", 2)])) {
					case 2:
						return "1";
					case 3:
						return "0";
					case 0:
						return "2";
					case 1:
						return "0";
				}
				return "";
			case 17:
				return toFlag(StringUtils.settings.prefs.getBoolean("mouse_trackpad", false));
			case 6:
				value = "set_home_page";
				String homepage = LemonUtilities.appContext.getString(R.string.default_homepage);
				value = StringUtils.settings.prefs.getString(value, homepage);
				return value;
			case 15:
				value = "enable_double_tap_to_zoom";
				return toFlag(StringUtils.settings.prefs.getBoolean(value, FeatureFlags.defaultBoolean(value, true)));
			case 12:
				value = "touch_visual_effects";
				return toFlag(StringUtils.settings.prefs.getBoolean(value, FeatureFlags.defaultBoolean(value, true)));
			case 20:
				value = "show_global_buttons";
				return toFlag(StringUtils.settings.prefs.getBoolean(value, FeatureFlags.defaultBoolean(value, false)));
			case 24:
				return toFlag(StringUtils.settings.prefs.getBoolean("premium_mode_enabled", false));
			case 4:
				return String.valueOf(ConstantUtils.toOrdinal(StartTabOptions.parse(
					StringUtils.settings.prefs.getString("SETTINGS_START_TAB_OPTION", "RESTORE_TAB"))));
			case 19:
				return toFlag(StringUtils.settings.prefs.getBoolean("enable_force_enable_zoom", false));
			case 21:
				return Integer.toString(StringUtils.settings.prefs.getInt("academy_layout", 0));
			case 10:
				value = "enable_ad_blocker";
				// Ad blocking is on by default only in the enterprise edition.
				return toFlag(StringUtils.settings.prefs.getBoolean(value, LemonUtilities.isEnterpriseEdition()));
			case 26:
				return BrowserClient.nativeGetClientInfoSubscriptionEmail();
			case 13:
				return toFlag(StringUtils.settings.prefs.getBoolean("enable_newsfeed", true));
			case 23:
				// Always reported as on, without reading any preference.
				return toFlag(true);
			case 22: {
				SharedPreferences settingsPrefs = StringUtils.settings.prefs;
				float fontSize;
				try {
					// The font size defaults to 16. If the key holds an int, getFloat throws
					// ClassCastException and the int is read instead, so a stored 18 comes back as
					// "18.0".
					fontSize = settingsPrefs.getFloat("customized_font_size", 16.0F);
				} catch (ClassCastException e) {
					// the size may be stored as an int
					fontSize = settingsPrefs.getInt("customized_font_size", 16);
				}
				return Float.toString(fontSize);
			}
			case 5: {
				// The mode stays 2 when the start page is forced or when the stored mode parses to
				// 0. Ordinal 0 sends "1", ordinal 1 sends "0", and any other ordinal sends an
				// empty string.
				int newTabMode = 2;
				if (!LemonUtilities.isStartPageForced()) {
					int storedMode = ConstantUtils.openTabModeValueOf(
						StringUtils.settings.prefs.getString("new_tab_mode", "START_PAGE"));
					if (storedMode != 0)
						newTabMode = storedMode;
				}
				switch (ConstantUtils.toOrdinal(newTabMode)) {
					case 0:
						return "1";
					case 1:
						return "0";
				}
				return "";
			}
			case 7:
				return StringUtils.searchEngines.getDefaultEngineId();
			case 9:
				return toFlag(StringUtils.settings.prefs.getBoolean("block_popup_windows", true));
			case 3:
				// The level is stored as a percentage, so the default 50 is sent as "0.5".
				return String.valueOf(StringUtils.settings.prefs.getInt("image_compression_level", 50) / 100.0F);
			case 18:
				// Always reported as "0", without reading any preference.
				return "0";
			case 25:
				return StringUtils.settings.getStartPageValue();
			case 8: {
				value = "request_desktop_mode";
				boolean desktopDefault = LemonUtilities.isAcademyEdition() || LemonUtilities.isDesktopEdition();
				// The stored flag is inverted before it is sent, so a stored true gives "0". When
				// nothing is stored, the default is true for the academy and desktop editions.
				return toFlag(!StringUtils.settings.prefs.getBoolean(value, desktopDefault));
			}
			case 11:
				return toFlag(StringUtils.settings.prefs.getBoolean("enable_save_password", true));
		}
	}

	public static String toFlag(boolean value) {
		return value ? "1" : "0";
	}

	public static boolean isStartPageUrl(String url) {
		return url != null && (url.startsWith("about:startpage") || url.startsWith("http://localhost:"));
	}
}
