package unnamed;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Authenticator;
import okhttp3.Cache;

/**
 * Settings of one HTTP client, read by HttpClient when the client is built. Timeouts are in
 * milliseconds, 10 s each by default.
 */
public final class ClientBuilder {
    public Proxy proxy;
    public Authenticator proxyAuthenticator;
    public boolean followRedirects = true;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public SSLSocketFactory sslSocketFactory;
    public PlatformSupport.ChainCleaner certificateChainCleaner;
    public HostnameVerifier hostnameVerifier;
    public Cache cache;
}
