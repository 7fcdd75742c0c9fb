package unnamed;

/** A failed messenger request and its error code (4: not supported by Play services). */
public final class RequestException extends Exception {
    public final int errorCode;

    public RequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
