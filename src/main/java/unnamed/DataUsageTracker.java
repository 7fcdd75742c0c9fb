/*
 * Tracks this app's data usage through a process-wide singleton. It reads cumulative client and
 * server byte counters from BrowserClient and turns them into deltas since the previous refresh.
 * Those deltas are added to monthly and daily totals kept in the "DataUsageLogger"
 * SharedPreferences. refresh() first moves legacy int counters to long keys, then updates the
 * in-memory fields and writes the new totals back. isDateInRange is a separate helper that checks
 * a yyyy-MM-dd string against optional bounds.
 */
package unnamed;

import android.content.SharedPreferences;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.text.SimpleDateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DataUsageTracker {
    public static DataUsageTracker instance;
    public long clientTotal;
    public long lastClientTotal;
    public long lastServerTotal;
    public long monthDelta;
    public long serverMonthTotal;
    /** Start of the month the totals cover, in seconds. */
    public long trackingSince;

    /**
     * Creates the shared instance on the first call, with every counter at zero; later calls
     * return the same object.
     */
    public static DataUsageTracker getInstance() {
        if (instance == null) {
            DataUsageTracker dataUsageTracker = new DataUsageTracker();
            dataUsageTracker.clientTotal = 0L;
            dataUsageTracker.monthDelta = 0L;
            dataUsageTracker.serverMonthTotal = 0L;
            dataUsageTracker.lastClientTotal = 0L;
            dataUsageTracker.lastServerTotal = 0L;
            instance = dataUsageTracker;
        }
        return instance;
    }

    /**
     * Both bounds are inclusive, because only before() and after() reject a date. A null bound
     * leaves that side open. A string that does not parse as yyyy-MM-dd returns false instead of
     * throwing.
     */
    public static boolean isDateInRange(String str, Date date, Date date2) {
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(str);
            return (date == null || !parse.before(date)) && (date2 == null || !parse.after(date2));
        } catch (ParseException e) {
            return false;
        }
    }

    public final void refresh() {
        SharedPreferences sharedPreferences = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);
        // Migrate the old int counters to the long keys
        if (sharedPreferences.getLong("log_data_client_used_this_month_long", -1L) == -1) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            int legacyClient = sharedPreferences.getInt("log_data_client_used_this_month", 0);
            int legacyServer = sharedPreferences.getInt("log_data_server_used_this_month", 0);
            // Only positive legacy counts are copied. The long keys are written again at the end
            // of refresh either way.
            if (legacyClient > 0) {
                edit.putLong("log_data_client_used_this_month_long", (long) legacyClient);
            }
            if (legacyServer > 0) {
                edit.putLong("log_data_server_used_this_month_long", (long) legacyServer);
            }
            edit.apply();
        }
        BrowserClient browserClient = BrowserClient.instance;
        long serverDelta = 0;
        // With no BrowserClient instance, both cumulative totals count as 0.
        this.clientTotal = browserClient == null ? 0 : browserClient.gcdu();
        BrowserClient serverClient = BrowserClient.instance;
        long serverTotal = serverClient == null ? 0 : serverClient.gsdu();
        long currentClientTotal = this.clientTotal;
        long clientDelta = 0;
        // A delta is computed only for a positive total, so a zero reading adds nothing. For
        // example, lastClientTotal 1000 and a new total of 1500 give a delta of 500. On the first
        // refresh the last totals are 0, so the whole cumulative total counts as the delta.
        if (currentClientTotal > 0) {
            clientDelta = currentClientTotal - this.lastClientTotal;
        }
        if (serverTotal > 0) {
            serverDelta = serverTotal - this.lastServerTotal;
        }
        SharedPreferences logPrefs = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);
        int loggedMonth = logPrefs.getInt("log_month", -1);
        String loggedDate = logPrefs.getString("log_date", "");
        Calendar calendar = Calendar.getInstance();
        long clientMonth = clientDelta;
        long serverMonth = serverDelta;
        // Field 2 is Calendar.MONTH, which is zero-based. Only the month is stored, not the year.
        int month = calendar.get(2);
        // Same month: add to the stored monthly totals
        if (loggedMonth == month) {
            clientMonth += logPrefs.getLong("log_data_client_used_this_month_long", 0);
            serverMonth += logPrefs.getLong("log_data_server_used_this_month_long", 0);
        }
        // This string is stored as log_date and is also the suffix of the per-day keys.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        // Same day: add to the stored daily totals
        if (loggedDate.equalsIgnoreCase(today)) {
            clientDelta += logPrefs.getLong("log_data_client_used_date_" + today, 0);
            serverDelta += logPrefs.getLong("log_data_server_used_date_" + today, 0);
        }
        // These totals are saved so the next refresh measures only traffic added after this one.
        this.lastClientTotal = this.clientTotal;
        this.lastServerTotal = serverTotal;
        // monthDelta is the server total minus the client total for the month. For example, server
        // 8000 and client 5000 give 3000.
        this.monthDelta = serverMonth - clientMonth;
        this.serverMonthTotal = serverMonth;
        Calendar monthStart = (Calendar) calendar.clone();
        // Sets midnight on the first day of the current month. Any leftover milliseconds from the
        // clone are lost in the division to seconds.
        monthStart.set(calendar.get(Calendar.YEAR), month, 1, 0, 0, 0);
        this.trackingSince = monthStart.getTimeInMillis() / 1000L;
        SharedPreferences.Editor edit2 = logPrefs.edit();
        edit2.putInt("log_month", month);
        edit2.putLong("log_data_client_used_this_month_long", clientMonth);
        edit2.putLong("log_data_server_used_this_month_long", serverMonth);
        edit2.putString("log_date", today);
        // Each day gets its own pair of keys; older days' keys are not removed here.
        edit2.putLong("log_data_client_used_date_" + today, clientDelta);
        edit2.putLong("log_data_server_used_date_" + today, serverDelta);
        edit2.apply();
    }
}
