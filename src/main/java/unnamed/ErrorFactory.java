package unnamed;

/**
 * Builds the record of an error: where it happened (source, stage) and what it was.
 */
public final class ErrorFactory {
    public static String create(int source, int stage, ErrorResult error) {
        return "source " + source + ", stage " + stage + ": " + error.code + " " + error.message;
    }
}
