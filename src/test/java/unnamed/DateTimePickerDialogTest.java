/*
 * Robolectric test that DateTimePickerDialog keeps its date and time pickers within a minimum and
 * maximum moment. When the positive button is clicked, the dialog reports the chosen fields
 * through an ObjectStack to a DateSetter, once per click.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerDialogTest {

    @Test
    public void startsInsideTheRangeAndSetReportsThePickedMoment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GregorianCalendar months count from 0, and the getMonth values asserted below use the
        // same numbering.
        long min = new GregorianCalendar(2024, 5, 10, 9, 30).getTimeInMillis();
        long max = new GregorianCalendar(2024, 11, 31, 18, 0).getTimeInMillis();
        List<int[]> reported = new ArrayList<>();
        // Records every callback argument in the order id, year, month, day, hour, minute, second,
        // millis, week.
        DateSetter setter = (id, year, month, day, hour, minute, second, millis, week) ->
                reported.add(new int[] {id, year, month, day, hour, minute, second, millis, week});
        // January 1st, 08:00 lies before the range, so both pickers start at its minimum.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, new ObjectStack(7, setter), 2024, 0, 1, 8, 0, true, min, max);
        // Each expected value is a field of the minimum moment: month index 5, day 10, and 09:30.
        assertEquals(2024, dialog.datePicker.getYear());
        assertEquals(5, dialog.datePicker.getMonth());
        assertEquals(10, dialog.datePicker.getDayOfMonth());
        assertEquals(9, (int) dialog.timePicker.getCurrentHour());
        assertEquals(30, (int) dialog.timePicker.getCurrentMinute());

        // A later time on the last day is pulled back to the maximum.
        dialog.datePicker.updateDate(2024, 11, 31);
        // On the maximum's day, asking for hour 23 is clamped to the maximum's 18:00.
        dialog.timePicker.setCurrentHour(23);
        assertEquals(18, (int) dialog.timePicker.getCurrentHour());
        assertEquals(0, (int) dialog.timePicker.getCurrentMinute());

        // A single report arrives. It leads with the id 7 given to ObjectStack and sends 0 for
        // second, millis and week.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, reported.size());
        assertArrayEquals(new int[] {7, 2024, 11, 31, 18, 0, 0, 0, 0}, reported.get(0));
    }
}
