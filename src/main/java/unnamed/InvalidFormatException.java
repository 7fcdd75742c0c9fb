package unnamed;

/**
 * The bits were found but do not form valid content.
 */
public final class InvalidFormatException extends FastException {
    public InvalidFormatException(Throwable cause) {
        initCause(cause);
    }
}
