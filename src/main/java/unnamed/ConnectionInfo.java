package unnamed;

/**
 * The network a log event was recorded on.
 */
public abstract class ConnectionInfo {
    public abstract int getNetworkType();

    public abstract int getMobileSubtype();
}
