package unnamed;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Checks the server certificate against hostname when it is set (the URL may name an address), else
 * against the host connected to; any of hostnames is accepted too.
 */
public final class HostVerifier implements HostnameVerifier {
    public String hostname;
    public ArrayList<String> hostnames = new ArrayList<>();

    @Override
    public boolean verify(String host, SSLSession session) {
        if (OkHostnameVerifier.INSTANCE.verify(this.hostname != null ? this.hostname : host, session)) {
            return true;
        }
        for (String name : this.hostnames) {
            if (OkHostnameVerifier.INSTANCE.verify(name, session)) {
                return true;
            }
        }
        return false;
    }
}
