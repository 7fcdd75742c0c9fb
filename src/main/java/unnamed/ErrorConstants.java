package unnamed;

/**
 * The error reported when nothing more specific is known.
 */
public final class ErrorConstants {
    public static final ErrorResult defaultError = new ErrorResult(8, "internal error");
}
