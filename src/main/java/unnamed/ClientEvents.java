package unnamed;

/**
 * The hook that the app's event sources run to (re)start the client session (PuffinApplication
 * installs it).
 */
public final class ClientEvents {
    public static Runnable listener;
}
