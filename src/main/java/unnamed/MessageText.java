package unnamed;

/** Message texts put together from parts. */
public final class MessageText {
    /** text followed by value, e.g. ("ordering: ", 5) gives "ordering: 5". */
    public static String append(int value, String text) {
        return text + value;
    }
}
