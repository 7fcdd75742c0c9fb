package unnamed;

/**
 * The key a connected API client is kept under.
 */
public final class ApiClientKey {
    public final int kind;

    public ApiClientKey(int kind) {
        this.kind = kind;
    }
}
