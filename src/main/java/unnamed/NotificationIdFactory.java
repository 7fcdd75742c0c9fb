package unnamed;

/**
 * Notification ids made from a number and a tag, so that notifications of different kinds with
 * the same number (a download id, a capturer id) do not replace each other.
 */
public final class NotificationIdFactory {
    public static int getId(int id, String tag) {
        return 31 * tag.hashCode() + id;
    }
}
