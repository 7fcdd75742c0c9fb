package unnamed;

/**
 * Receives the value picked in a date or date-time dialog. month is 0-based; fields the dialog
 * does not edit are 0.
 */
public interface DateSetter {
    void onDateTimeSet(int id, int year, int month, int day, int hour, int minute, int second, int millis, int week);
}
