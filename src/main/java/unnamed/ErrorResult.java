package unnamed;

/**
 * An error outcome: a code and its message.
 */
public final class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
