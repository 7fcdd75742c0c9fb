/*
 * Static helpers built around small int codes that start at 1. Most switch methods map a code to a
 * name, a string resource id or a table index. The ValueOf methods map a name back to its code:
 * null throws NullPointerException and an unknown name throws IllegalArgumentException. toOrdinal
 * and intEquals reject zero, and most switches reject codes outside their cases by throwing a
 * NullPointerException. The only shared state is two constant arrays: copyPrefix reads
 * ORDINAL_RANGE, and fromOrdinal builds on copyPrefix and toOrdinal. The rest are string builders,
 * parameter checks and single-item iterators for coroutine services.
 */
package unnamed;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinCloudBrowser.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class ConstantUtils {

    /**
     * Codes 1 through 27 in order. copyPrefix copies its first n entries, so 27 is the largest
     * prefix it can take.
     */
    public static final int[] ORDINAL_RANGE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};
    /**
     * Codes 1 to 4 with each adjacent pair swapped.
     */
    public static final int[] ALT_ORDER = {2, 1, 4, 3};

    /**
     * Maps an error code to a string resource id. Code 1 yields 0 rather than a resource id, and
     * any code outside 1 to 7 throws a NullPointerException.
     */
    public static int errorTitleRes(int errorIndex) {
        switch (errorIndex) {
            case 1:
                return 0;
            case 2:
                return R.string.connection_error_title_no_network;
            case 3:
                return R.string.connection_error_title_no_rbs_connection;
            case 4:
                return R.string.connection_error_msg_need_wifi_login;
            case 5:
                return R.string.connection_error_title_slow_connecting;
            case 6:
                return R.string.connection_error_title_slow_reconnecting;
            case 7:
                return R.string.connection_error_title_network_not_stable;
            default:
                throw null;
        }
    }

    /**
     * Follows the same pattern for crash codes: 1 yields 0, 2 to 4 yield message resources, and
     * anything else throws a NullPointerException.
     */
    public static int crashMsgRes(int i) {
        switch (i) {
            case 1:
                return 0;
            case 2:
                return R.string.page_crash_msg_browser_crashed;
            case 3:
                return R.string.page_crash_msg_flash_crashed;
            case 4:
                return R.string.page_crash_msg_memory_limit_exceed;
            default:
                throw null;
        }
    }

    /**
     * Compares two codes, but the first one must be set: intEquals(0, 0) throws a
     * NullPointerException rather than returning true.
     */
    public static boolean intEquals(int i, int i2) {
        if (i == 0) {
            throw null;
        }
        return i == i2;
    }

    /**
     * Translates codes 1 to 11 into indexes that are not contiguous. Codes 1 to 4 map to 0 to 3,
     * then 5 jumps to 7 and 11 reaches 13, so indexes 4 to 6 are never produced. Other codes throw
     * a NullPointerException.
     */
    public static int mapToIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            default:
                throw null;
        }
    }

    /**
     * Returns the 1-based position of the name in the fixed list below. For example, "theme" gives
     * 1 and "subscriptionEmail" gives 27, the same count as ORDINAL_RANGE holds. Comparison is
     * exact and case-sensitive. An unknown name throws IllegalArgumentException with the name
     * appended to the message.
     */
    public static int startPageSettingValueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("theme")) {
            return 1;
        }
        if (str.equals("dataSavings")) {
            return 2;
        }
        if (str.equals("dataSavingsFlashQuality")) {
            return 3;
        }
        if (str.equals("dataSavingsImageQuality")) {
            return 4;
        }
        if (str.equals("start")) {
            return 5;
        }
        if (str.equals("newTabType")) {
            return 6;
        }
        if (str.equals("newTabTypeUrl")) {
            return 7;
        }
        if (str.equals("searchEngine")) {
            return 8;
        }
        if (str.equals("sitePreference")) {
            return 9;
        }
        if (str.equals("blockPopUps")) {
            return 10;
        }
        if (str.equals("enableAdBlocker")) {
            return 11;
        }
        if (str.equals("savePassword")) {
            return 12;
        }
        if (str.equals("touchVisualEffects")) {
            return 13;
        }
        if (str.equals("newsFeedInStartPage")) {
            return 14;
        }
        if (str.equals("enableTextReflow")) {
            return 15;
        }
        if (str.equals("zoomOnDoubleTap")) {
            return 16;
        }
        if (str.equals("downloadDestination")) {
            return 17;
        }
        if (str.equals("mouseInTheaterMode")) {
            return 18;
        }
        if (str.equals("isSignedInPuffinSync")) {
            return 19;
        }
        if (str.equals("forceEnableZoom")) {
            return 20;
        }
        if (str.equals("quickControl")) {
            return 21;
        }
        if (str.equals("academyLayout")) {
            return 22;
        }
        if (str.equals("customizedFontSize")) {
            return 23;
        }
        if (str.equals("enableReport")) {
            return 24;
        }
        if (str.equals("subscriptionStatus")) {
            return 25;
        }
        if (str.equals("subscriptionExpiryDate")) {
            return 26;
        }
        if (str.equals("subscriptionEmail")) {
            return 27;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.app.manager.ChestnutManager.StartPageSettings.".concat(str));
    }

    /**
     * Returns a new array holding the first i codes, e.g. copyPrefix(3) is {1, 2, 3}. An i above
     * 27 makes arraycopy throw IndexOutOfBoundsException, and a negative i fails at allocation
     * with NegativeArraySizeException.
     */
    public static int[] copyPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(ORDINAL_RANGE, 0, iArr, 0, i);
        return iArr;
    }

    /**
     * Returns the name of a transfer state code 1 to 6; other codes throw a NullPointerException.
     */
    public static String transferStateName(int i) {
        switch (i) {
            case 1:
                return "START";
            case 2:
                return "COMPLETE";
            case 3:
                return "FAILED";
            case 4:
                return "IN_PROGRESS";
            case 5:
                return "UNKNOWN";
            case 6:
                return "IN_PROGRESS_TO_CLOUD_STORAGE";
            default:
                throw null;
        }
    }

    /**
     * Inverse of colorThemeValueOf: codes 1, 2 and 3 give the upper-case names that method
     * accepts, and other codes throw a NullPointerException.
     */
    public static String colorThemeName(int i) {
        switch (i) {
            case 1:
                return "SYSTEM";
            case 2:
                return "LIGHT";
            case 3:
                return "DARK";
            default:
                throw null;
        }
    }

    /**
     * Tests whether the cell at (row, col) belongs to one of eight patterns selected by variant.
     * In Java + binds tighter than &, so row + col & 1 is the parity of row + col. For variant 1,
     * (2, 3) gives 5 & 1 = 1 and returns false. Variant 5 works in blocks of 2 rows by 3 columns:
     * (2, 3) gives 1 + 1 = 2, which is even, so it returns true. Any variant other than 1 to 7,
     * including 0, uses the last formula.
     */
    public static boolean matchesPattern(int variant, int row, int col) {
        switch (variant) {
            case 1:
                return (row + col & 1) == 0;
            case 2:
                return (row & 1) == 0;
            case 3:
                return col % 3 == 0;
            case 4:
                return (row + col) % 3 == 0;
            case 5:
                return ((col / 3) + (row / 2) & 1) == 0;
            case 6:
                return (row * col) % 6 == 0;
            case 7:
                return (row * col) % 6 < 3;
            default:
                return ((row * col) % 3 + (row + col) & 1) == 0;
        }
    }

    /**
     * Lower-case counterpart of colorThemeName for the same codes 1 to 3.
     */
    public static String themeName(int theme) {
        switch (theme) {
            case 1:
                return "system";
            case 2:
                return "light";
            case 3:
                return "dark";
            default:
                throw null;
        }
    }

    /**
     * Unlike most switches here, an unknown code returns the four-character text "null" instead of
     * throwing.
     */
    public static String dimensionName(int i) {
        switch (i) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    /**
     * Inverse of toOrdinal over the first six codes: it scans {1, ..., 6} for the code whose
     * ordinal equals the argument, so fromOrdinal(2) returns 3. Ordinals outside 0 to 5 fall
     * through the loop and throw IllegalArgumentException, e.g. with the message "Invalid ordinal
     * - 6".
     */
    public static int fromOrdinal(int ordinal) {
        for (int ordinalValue : copyPrefix(6)) {
            if (toOrdinal(ordinalValue) == ordinal) {
                return ordinalValue;
            }
        }
        throw new IllegalArgumentException(concatInt(ordinal, "Invalid ordinal - "));
    }

    /**
     * Returns the name of an alignment code 1 to 9; other codes throw a NullPointerException.
     */
    public static String alignmentName(int alignment) {
        switch (alignment) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Adds the length of str to i, e.g. (3, "abc") gives 6. String.valueOf turns null into "null",
     * so a null str adds 4 instead of failing.
     */
    public static int offsetByLength(int i, String str) {
        return String.valueOf(str).length() + i;
    }

    /**
     * Builds str followed by i, the reverse of the parameter order, e.g. (7, "Invalid ordinal - ")
     * gives "Invalid ordinal - 7".
     */
    public static String concatInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Maps an upper-case theme name back to its code 1 to 3.
     */
    public static int colorThemeValueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("SYSTEM")) {
            return 1;
        }
        if (str.equals("LIGHT")) {
            return 2;
        }
        if (str.equals("DARK")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.settings.ColorTheme.".concat(str));
    }

    /**
     * Computes (t - startValue) * endValue + offset, e.g. (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     * The third argument multiplies the difference rather than bounding the result.
     */
    public static float lerp(float t, float startValue, float endValue, float offset) {
        return ((t - startValue) * endValue) + offset;
    }

    /**
     * Inverse of flashQualityValueOf; codes outside 1 to 3 throw a NullPointerException.
     */
    public static String flashQualityName(int flashQuality) {
        switch (flashQuality) {
            case 1:
                return "VERY_LOW";
            case 2:
                return "MEDIUM";
            case 3:
                return "VERY_HIGH";
            default:
                throw null;
        }
    }

    /**
     * Accepts exactly the three names that flashQualityName produces.
     */
    public static int flashQualityValueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("VERY_LOW")) {
            return 1;
        }
        if (str.equals("MEDIUM")) {
            return 2;
        }
        if (str.equals("VERY_HIGH")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.settings.FlashQuality.".concat(str));
    }

    /**
     * Turns a 1-based code into a 0-based ordinal, e.g. 3 gives 2. Zero throws a
     * NullPointerException, while negative values pass through unchecked, so -1 gives -2.
     */
    public static int toOrdinal(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    /**
     * Appends the view, its adapter, its layout manager and its context to sb, each through string
     * conversion. Returns the whole builder contents, including whatever sb already held.
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Maps DEFAULT, OPTIMIZE and CUSTOMIZE to 1, 2 and 3; any other name throws
     * IllegalArgumentException.
     */
    public static int dataSavingsModeValueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("DEFAULT")) {
            return 1;
        }
        if (str.equals("OPTIMIZE")) {
            return 2;
        }
        if (str.equals("CUSTOMIZE")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.lemonade.DataSavingsMode.".concat(str));
    }

    /**
     * Unknown codes return the text "null" rather than throwing.
     */
    public static String h2ErrorName(int h2Error) {
        switch (h2Error) {
            case 1:
                return "NO_ERROR";
            case 2:
                return "PROTOCOL_ERROR";
            case 3:
                return "INTERNAL_ERROR";
            case 4:
                return "FLOW_CONTROL_ERROR";
            case 5:
                return "REFUSED_STREAM";
            case 6:
                return "CANCEL";
            case 7:
                return "COMPRESSION_ERROR";
            case 8:
                return "CONNECT_ERROR";
            case 9:
                return "ENHANCE_YOUR_CALM";
            case 10:
                return "INADEQUATE_SECURITY";
            case 11:
                return "HTTP_1_1_REQUIRED";
            default:
                return "null";
        }
    }

    /**
     * Uses the same fallback: codes outside 1 to 4 give "null".
     */
    public static String statusName(int i) {
        switch (i) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }

    /**
     * Returns the name of a backup destination code 1 to 6; other codes throw a
     * NullPointerException.
     */
    public static String backupDestinationName(int destination) {
        switch (destination) {
            case 1:
                return "ASK";
            case 2:
                return "SHARED_STORAGE";
            case 3:
                return "DROPBOX";
            case 4:
                return "GOOGLE_DRIVE";
            case 5:
                return "SD_CARD";
            case 6:
                return "ONEDRIVE";
            default:
                throw null;
        }
    }

    /**
     * str must not be null, because the StringBuilder constructor reads it. str2 may be null and
     * is appended as "null".
     */
    public static String concatTwo(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Maps HOMEPAGE to 1 and START_PAGE to 2; anything else throws IllegalArgumentException.
     */
    public static int openTabModeValueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("HOMEPAGE")) {
            return 1;
        }
        if (str.equals("START_PAGE")) {
            return 2;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.settings.OpenTabModeOption.".concat(str));
    }

    /**
     * Returns an iterator over exactly one handler, built here directly. Any Throwable raised
     * while building it is rethrown as ServiceConfigurationError, keeping its message and cause.
     */
    public static Iterator loadPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Treats an int of 0 as a null parameter. The message names the method at index 4 of the
     * current thread's stack trace together with the given parameter name. The exception passes
     * through Constants.sanitizeStackTrace before it is thrown.
     */
    public static void checkParamNotNull(int param, String paramName) {
        if (param == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement elem = stackTrace[4];
            NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method " + elem.getClassName() + "." + elem.getMethodName() + ", parameter " + paramName);
            Constants.sanitizeStackTrace(exception, Constants.class.getName());
            throw exception;
        }
    }

    public static void checkNullParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    public static void checkNullObject(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends both strings to sb in place and returns the full builder contents, so sb keeps the
     * additions.
     */
    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Appends i2 characters of cArr starting at index i, then str. An offset or count outside the
     * array makes the String constructor throw IndexOutOfBoundsException.
     */
    public static String appendChars(char[] cArr, int i, int i2, StringBuilder sb, String str) {
        sb.append(new String(cArr, i, i2));
        sb.append(str);
        return sb.toString();
    }

    /**
     * Unlike the StringBuilder helpers, string concatenation accepts null on either side and
     * writes it as "null".
     */
    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    /** Throws NullPointerException when value is null. */
    public static void checkNotNull(Object value) {
        java.util.Objects.requireNonNull(value);
    }

    /** The value as a saved-state handle; throws ClassCastException when it is something else. */
    public static androidx.lifecycle.SavedStateHandle checkCast(Object value) {
        return (androidx.lifecycle.SavedStateHandle) value;
    }

    /**
     * Uses the same single-item pattern as loadPreHandlers, this time for the main dispatcher
     * factory.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
