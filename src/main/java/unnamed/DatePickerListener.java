/*
 * Forwards a picked date to the owner's onDateTimeSet with the stored callback id, passing year,
 * month and day, then zeros for the five remaining arguments.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int callbackId;
    public final DateSetter owner;

    public DatePickerListener(DateSetter host, int i) {
        this.owner = host;
        this.callbackId = i;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        this.owner.onDateTimeSet(this.callbackId, i, i2, i3, 0, 0, 0, 0, 0);
    }
}
