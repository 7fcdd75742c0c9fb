package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

/**
 * A platform's TLS socket setup (an OkHttp Platform): configureTls prepares a socket for its
 * handshake (none by default), getSelectedProtocol reads what ALPN chose afterwards.
 */
public abstract class AdapterBase extends Platform {

    public void configureTls(SSLSocket sslSocket, String hostname, List protocols) {
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        configureTls(sslSocket, hostname, protocols);
    }
}
