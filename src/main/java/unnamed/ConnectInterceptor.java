package unnamed;

import java.io.IOException;

public final class ConnectInterceptor implements ResponseConverter {
    public final Client client;

    public ConnectInterceptor(Client client) {
        this.client = client;
    }

    @Override // unnamed.ResponseConverter
    public final Response convert(Chain chain) throws IOException {
        Request request = chain.request;
        StreamAllocation streamAllocation = chain.streamAllocation;
        boolean checkHealth = !request.method.equals("GET");
        Client client = this.client;
        Codec codec;
        try {
            codec = streamAllocation.findHealthyConnection(chain.connectTimeout, chain.readTimeout, chain.writeTimeout, client.retryOnConnectionFailure, checkHealth).newCodec(client, chain, streamAllocation);
            synchronized (streamAllocation.lock) {
                streamAllocation.codec = codec;
            }
        } catch (IOException e) {
            throw new RouteException(e);
        }
        return chain.proceed(request, streamAllocation, codec, streamAllocation.connection());
    }
}
