/*
 * A dialog that lets the user pick a date and a time together while keeping the chosen moment
 * within minMillis and maxMillis. The constructor fills both pickers and makes this dialog their
 * listener. Each time change, and each date change through onDateChanged, runs onTimeChanged. That
 * method rebuilds the moment in local time and, if it falls outside the range, moves the time
 * picker to the nearest bound. Pressing the positive button passes the picked fields to the
 * listener's elements object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenvoro.puffinCloudBrowser.R;

public final class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    public final ObjectStack listener;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final long minMillis;
    public final long maxMillis;

    public DateTimePickerDialog(Context context, ObjectStack listener, int initialYear, int initialMonth, int initialDay, int initialHour, int initialMinute, boolean is24Hour, double minMillisLong, double maxMillisLong) {
        super(context, 0);
        // The bounds are in epoch milliseconds, truncated from the double arguments.
        this.minMillis = (long) minMillisLong;
        this.maxMillis = (long) maxMillisLong;
        this.listener = listener;
        // Button -1 is the positive button and -2 the negative one. Only the positive button
        // reports back through onClick; the negative one has no listener and simply closes the
        // dialog.
        setButton(-1, context.getText(R.string.date_picker_dialog_set), this);
        setButton(-2, context.getText(17039360), (DialogInterface.OnClickListener) null);
        setIcon(0);
        setTitle(context.getText(R.string.date_time_picker_dialog_title));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View inflated = inflater.inflate(R.layout.date_time_picker_dialog, null);
        setView(inflated);
        DatePicker datePicker = (DatePicker) inflated.findViewById(R.id.date_picker);
        this.datePicker = datePicker;
        // timePicker is still null at this point, which is why onDateChanged checks for it.
        StringUtils.initDatePicker(datePicker, this, initialYear, initialMonth, initialDay, initialHour, initialMinute, this.minMillis, this.maxMillis);
        TimePicker timePicker = (TimePicker) inflated.findViewById(R.id.time_picker);
        this.timePicker = timePicker;
        timePicker.setIs24HourView(is24Hour);
        timePicker.setCurrentHour(initialHour);
        timePicker.setCurrentMinute(initialMinute);
        timePicker.setOnTimeChangedListener(this);
        // Runs the clamp once, so an initial moment outside the bounds is corrected before the
        // dialog is shown.
        onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ObjectStack objectStack = this.listener;
        if (objectStack != null) {
            DatePicker datePicker = this.datePicker;
            // Clearing focus commits any text still being edited in the picker before its values
            // are read.
            datePicker.clearFocus();
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            TimePicker timePicker = this.timePicker;
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            // The stack's size is passed as the first argument, followed by the picked fields; the
            // three trailing arguments are 0.
            int index = objectStack.size;
            ((DateSetter) objectStack.elements).onDateTimeSet(index, year, month, day, hour, minute, 0, 0, 0);
        }
    }

    @Override // android.widget.DatePicker.OnDateChangedListener
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        TimePicker timePicker = this.timePicker;
        if (timePicker != null) {
            onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public final void onTimeChanged(TimePicker view, int hour, int minute) {
        // Builds the picked moment in local time with seconds at zero; toMillis(true) ignores the
        // daylight-saving flag.
        Time time = new Time();
        TimePicker timePicker = this.timePicker;
        int minute2 = timePicker.getCurrentMinute();
        int hour2 = timePicker.getCurrentHour();
        DatePicker datePicker = this.datePicker;
        time.set(0, minute2, hour2, datePicker.getDayOfMonth(), datePicker.getMonth(), datePicker.getYear());
        // If minMillis is 10:30 on the picked day and the user picks 09:00, time is reset to
        // minMillis and the picker shows 10:30. Only the hour and minute are written back, so a
        // bound on another day leaves the date picker unchanged.
        if (time.toMillis(true) < this.minMillis) {
            time.set(this.minMillis);
        } else if (time.toMillis(true) > this.maxMillis) {
            time.set(this.maxMillis);
        }
        timePicker.setCurrentHour(time.hour);
        timePicker.setCurrentMinute(time.minute);
    }
}
