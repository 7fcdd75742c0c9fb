package unnamed;

import android.widget.DatePicker;

import kotlin.coroutines.CoroutineContext;

import java.util.Calendar;

/**
 * The app-wide stores that initBrowser builds (settings, search engines, history, bookmarks,
 * reading list), and a few string helpers.
 */
public final class StringUtils {
    public static SettingsStore settings;
    public static SearchEngineManager searchEngines;
    public static AppHelper history;
    public static DownloadController bookmarkController;
    public static ReadingListStore readingList;
    /** The engine's last subscription verification result (none until it reports one). */
    public static SubscriptionVerificationResult subscription = new SubscriptionVerificationResult();

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A title that is only blank space is not worth a most-visited tile. */
    public static boolean isBlocked(String title) {
        return title.trim().isEmpty();
    }

    /**
     * Shows the given local date and time on the picker, pulled into [minMillis, maxMillis], and
     * limits the picker to that range (when it is one).
     */
    public static void initDatePicker(DatePicker picker, DatePicker.OnDateChangedListener listener, int year, int month, int day, int hour, int minute, long minMillis, long maxMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        if (minMillis <= maxMillis) {
            calendar.setTimeInMillis(Math.min(Math.max(calendar.getTimeInMillis(), minMillis), maxMillis));
            picker.setMinDate(minMillis);
            picker.setMaxDate(maxMillis);
        }
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), listener);
    }

    /** The context holding the elements of both, those of added replacing same-keyed ones. */
    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext added) {
        return CoroutineContext.DefaultImpls.plus(context, added);
    }
}
