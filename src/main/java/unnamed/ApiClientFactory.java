package unnamed;

/**
 * Makes the clients of one kind of Play services API.
 */
public final class ApiClientFactory {
    public final int kind;

    public ApiClientFactory(int kind) {
        this.kind = kind;
    }
}
