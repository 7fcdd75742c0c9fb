package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okio.Buffer;

/**
 * TLS setup through the optional methods of the platform's SSL sockets (OkHttp's AndroidPlatform):
 * session tickets and host name for SNI, then the ALPN protocols, each only where the socket has
 * the method.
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

    @Override
    public void configureTls(SSLSocket sslSocket, String hostname, List protocols) {
        if (hostname != null) {
            setUseSessionTickets.invokeOptional(sslSocket, true);
            setHostname.invokeOptional(sslSocket, hostname);
        }
        // ALPN wants the protocol names each prefixed by its length.
        Buffer names = new Buffer();
        for (Object name : PlatformSupport.alpnProtocolNames(protocols)) {
            names.writeByte(((String) name).length()).writeUtf8((String) name);
        }
        setAlpnProtocols.invokeOptional(sslSocket, names.readByteArray());
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        byte[] alpnResult = (byte[]) getAlpnSelectedProtocol.invokeOptional(socket);
        return alpnResult != null ? new String(alpnResult, StandardCharsets.UTF_8) : null;
    }
}
