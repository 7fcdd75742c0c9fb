package unnamed;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

/** Facade over OkHttp's platform: call-site stack traces and certificate chain cleaning. */
public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    /** A Throwable holding the current stack when OkHttp's call logging is on, else null. */
    public Object captureStackTrace() {
        return Platform.get().getStackTraceForCloseable("response.body().close()");
    }

    /** Reports a connection whose response body nobody closed, with where its call started. */
    public void logLeak(String message, Object stackTrace) {
        Platform.get().logCloseableLeak(message, stackTrace);
    }

    /** The ALPN names of protocols, HTTP/1.0 left out (it has none). */
    public static List<String> alpnProtocolNames(List protocols) {
        return Platform.alpnProtocolNames(protocols);
    }

    public ChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new ChainCleaner(trustManager);
    }

    /** The trust roots that OkHttp cleans server certificate chains against. */
    public static final class ChainCleaner {
        public final X509TrustManager trustManager;

        ChainCleaner(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }
    }
}
