/*
 * Configures ALPN on TLS sockets using the socket's own SSLParameters and reads back the
 * negotiated protocol. configureTls turns the caller's protocol list into names through
 * PlatformSupport, sets them as application protocols and writes the parameters back to the
 * socket. An IllegalArgumentException from that sequence is rethrown as an IOException through
 * sneakyThrow.
 */
package unnamed;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter extends PlatformSocketAdapter {
    public AndroidSocketAdapter(SocketOption option, SocketOption option2, SocketOption option3, SocketOption option4) {
        super(option, option2, option3, option4);
    }

    /**
     * Sets the ALPN protocols on the socket.
     */
    @Override
    public void configureTls(SSLSocket sslSocket, String hostname, List protocols) {
        try {
                // SocketHelper is only called for sockets that the Android SSLSockets API reports
                // as supported.
                if (SSLSockets.isSupportedSocket(sslSocket)) {
                    SocketHelper.prepareSocket(sslSocket);
                }

                SSLParameters sslParameters = sslSocket.getSSLParameters();

                // The converted list is copied into a String array because
                // SSLParameters.setApplicationProtocols takes an array, not a List.
                final List protocols2 = PlatformSupport.alpnProtocolNames(protocols);
                String[] protocolsArray = (String[]) protocols2.toArray(new String[0]);
                sslParameters.setApplicationProtocols(protocolsArray);

                sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // The IOException is checked, but configureTls declares none, so sneakyThrow raises it
            // unchecked; writing "throw" lets the compiler see that the method ends here.
            throw sneakyThrow(new IOException("Android internal error", e));
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
            String alpnResult = socket.getApplicationProtocol();
            // getApplicationProtocol gives null before negotiation and an empty string when no
            // protocol was agreed; both cases are reported as null.
            return (alpnResult != null && !alpnResult.isEmpty())? alpnResult : null;
    }

    // Throws a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged and
        // the method never returns normally.
        throw (T) thrown;
    }
}
