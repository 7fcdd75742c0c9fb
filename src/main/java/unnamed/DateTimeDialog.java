/*
 * Turns a page's date, time, month or date-time value into a picker and the picked fields back
 * into the page's number. open fills a UTC calendar from the value, or from the current time when
 * the value is NaN, and reads its fields. It then builds one of three pickers by type. The time
 * picker calls onDateTimeSet directly, and the others get this object through DatePickerListener
 * or ObjectStack. The answered flag is reset on each open, so a dismissal cancels the page's
 * chooser only when no value was set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The chooser of a page's date, time and date-time inputs. Values are the page's: milliseconds
 * since 1970 (UTC) for dates and date-times, milliseconds of the day for times, months since 1970
 * for months. The picked value, or a cancel, goes to the callback.
 */
public final class DateTimeDialog implements DateSetter {
    public static final int DATE = 8;
    public static final int DATE_TIME = 9;
    public static final int DATE_TIME_LOCAL = 10;
    public static final int MONTH = 11;
    public static final int TIME = 12;

    public final Context context;
    public final SqlWhereBuilder callback;
    public Dialog dialog;
    private boolean answered;

    public DateTimeDialog(Context context, SqlWhereBuilder callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void open(int type, double value, double min, double max, double step) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (Double.isNaN(value)) {
            // With no value, every type except DATE_TIME adds the local zone offset so the UTC
            // calendar shows local wall-clock fields; at UTC+2, 10:00 UTC is shown as 12:00.
            c.setTimeInMillis(System.currentTimeMillis() + (type != DATE_TIME
                    ? TimeZone.getDefault().getOffset(System.currentTimeMillis()) : 0));
        } else if (type == MONTH) {
            // clear zeroes the hour and minute; the value 25 gives year 25 / 12 + 1970 = 1972 and
            // month index 25 % 12 = 1, February.
            c.clear();
            c.set((int) value / 12 + 1970, (int) value % 12, 1);
        } else {
            c.setTimeInMillis((long) value);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        if (type == TIME) {
            // The date is fixed at 1970-01-01, so the converted result is milliseconds of the day.
            dialog = new TimePickerDialog(context, (view, h, m) -> onDateTimeSet(TIME, 1970, 0, 1, h, m, 0, 0, 0),
                    hour, minute, DateFormat.is24HourFormat(context));
        } else if (type == DATE_TIME || type == DATE_TIME_LOCAL) {
            // Only the date-time picker receives the min and max bounds.
            dialog = new DateTimePickerDialog(context, new ObjectStack(type, this), year, month, day, hour, minute,
                    DateFormat.is24HourFormat(context), min, max);
        } else {
            dialog = new DatePickerDialog(context, new DatePickerListener(this, type), year, month, day);
        }
        // Closed without a value (Cancel, back or outside): the page's chooser is cancelled.
        answered = false;
        // This runs on every dismissal; answered, set by onDateTimeSet, keeps a picked value from
        // also cancelling.
        dialog.setOnDismissListener(d -> {
            if (!answered) {
                callback.cancelDateTime();
            }
        });
        dialog.show();
    }

    @Override
    public final void onDateTimeSet(int type, int year, int month, int day, int hour, int minute, int second, int millis, int week) {
        answered = true;
        if (type == MONTH) {
            // Inverse of the month decoding in open: 1972 and month 1 give 2 * 12 + 1 = 25.
            callback.replaceDateTime((year - 1970) * 12 + month);
            return;
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear zeroes unset fields so the UTC result is exact; a time of 13:05 on 1970-01-01
        // gives 46,800,000 + 300,000 = 47,100,000 ms.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, millis);
        callback.replaceDateTime(c.getTimeInMillis());
    }
}
