package unnamed;

/**
 * A TLS socket setup that holds the optional methods of the platform's SSL sockets (OkHttp's
 * AndroidPlatform): session tickets, host name for SNI and the ALPN protocols. Its subclass sets
 * them through the platform API instead.
 */
public class PlatformSocketAdapter extends AdapterBase {
    public final SocketOption setUseSessionTickets;
    public final SocketOption setHostname;
    public final SocketOption getAlpnSelectedProtocol;
    public final SocketOption setAlpnProtocols;

    public PlatformSocketAdapter(SocketOption setUseSessionTickets, SocketOption setHostname,
            SocketOption getAlpnSelectedProtocol, SocketOption setAlpnProtocols) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
        this.setAlpnProtocols = setAlpnProtocols;
    }
}
