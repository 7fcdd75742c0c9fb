/*
 * Turns a ClientBuilder into one OkHttpClient with timeouts in milliseconds. Proxy, proxy
 * authenticator, TLS, cache and hostname verifier are applied only when set. The inner Dispatcher
 * queues calls on that client.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client built from a ClientBuilder. Redirects are followed for https too when
 * followRedirects is set.
 */
public final class HttpClient {
    public final OkHttpClient okHttpClient;
    public final Dispatcher dispatcher = new Dispatcher();

    public HttpClient(ClientBuilder builder) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .followRedirects(builder.followRedirects)
                .followSslRedirects(builder.followRedirects)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        if (builder.proxy != null) {
            ok.proxy(builder.proxy);
        }
        if (builder.proxyAuthenticator != null) {
            ok.proxyAuthenticator(builder.proxyAuthenticator);
        }
        // TLS is set up only when both parts are present, with the trust manager taken from
        // certificateChainCleaner.
        if (builder.sslSocketFactory != null && builder.certificateChainCleaner != null) {
            ok.sslSocketFactory(builder.sslSocketFactory, builder.certificateChainCleaner.trustManager);
        }
        if (builder.cache != null) {
            ok.cache(builder.cache);
        }
        if (builder.hostnameVerifier != null) {
            ok.hostnameVerifier(builder.hostnameVerifier);
        }
        this.okHttpClient = ok.build();
    }

    /** Runs queued calls on OkHttp's dispatcher threads. */
    public final class Dispatcher {
        public void enqueue(AsyncCallTask task) {
            // The task is passed as OkHttp's callback, which then receives the response or
            // failure.
            task.call.okCall.enqueue(task);
        }
    }
}
