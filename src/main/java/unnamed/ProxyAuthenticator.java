/*
 * OkHttp calls authenticate when a proxy answers with a challenge. It counts the response chain to
 * cap retries, then looks for a stored setting that matches the proxy's host and port and has a
 * non-empty user name. On a match it retries the request with a Basic Proxy-Authorization header.
 * Returning null tells OkHttp to stop and deliver the challenge as the response.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.net.InetSocketAddress;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a proxy's 407 with the credentials stored for that proxy (LemonUtilities.proxySettings),
 * giving up after maxAttempts challenges or when none are stored.
 */
public final class ProxyAuthenticator implements Authenticator {
    public final int maxAttempts;

    public ProxyAuthenticator(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Counts this response plus every earlier one in the chain; with maxAttempts 3 the fourth
        // response gives up.
        int attempts = 1;
        for (Response prior = response.priorResponse(); prior != null; prior = prior.priorResponse()) {
            attempts++;
        }
        if (attempts > this.maxAttempts || route == null
                || !(route.proxy().address() instanceof InetSocketAddress)) {
            return null;
        }
        InetSocketAddress address = (InetSocketAddress) route.proxy().address();
        for (ProxySetting setting : LemonUtilities.proxySettings) {
            if (setting.mAddress.equals(address.getHostString()) && setting.mPort == address.getPort()
                    && setting.mUsername != null && !setting.mUsername.isEmpty()) {
                return response.request().newBuilder()
                        .header("Proxy-Authorization", Credentials.basic(setting.mUsername, setting.mPassword))
                        .build();
            }
        }
        return null;
    }
}
