package unnamed;

/**
 * The outcome of an operation: its kind, a code and a message.
 */
public final class OperationResult {
    public final int kind;
    public int code;
    public String message;

    public OperationResult(int kind) {
        this.kind = kind;
    }
}
