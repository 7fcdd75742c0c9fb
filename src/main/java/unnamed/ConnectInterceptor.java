/*
 * Obtains a connection for the request and passes it down the chain. It asks the chain's
 * StreamAllocation for a healthy connection using the chain's timeouts, opens an Http1Codec on
 * that connection, and stores the codec on the allocation under the allocation's lock. It then
 * hands the request, allocation, codec and connection to chain.proceed.
 */
package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConnectInterceptor implements ResponseConverter {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override // unnamed.ResponseConverter
    public final HttpResponse convert(Chain chain) throws IOException {
        Request request = chain.request;
        StreamAllocation streamAllocation = chain.streamAllocation;
        // Extra health checks are asked for only when the method is not GET.
        boolean checkHealth = !request.method().equals("GET");
        OkHttpClient client = this.client;
        Http1Codec codec;
        try {
            codec = streamAllocation.findHealthyConnection(chain.connectTimeout, chain.readTimeout, chain.writeTimeout, client.retryOnConnectionFailure(), checkHealth).newCodec(client, chain, streamAllocation);
            synchronized (streamAllocation.lock) {
                streamAllocation.codec = codec;
            }
        } catch (IOException e) {
            // Any IOException from finding the connection or creating the codec is rethrown
            // wrapped in RouteException.
            throw new RouteException(e);
        }
        return chain.proceed(request, streamAllocation, codec, streamAllocation.connection());
    }
}
