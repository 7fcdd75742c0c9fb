package unnamed;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * The interceptors of one call and the position of the next (an OkHttp interceptor chain), with
 * what earlier ones set up: request, allocation, exchange codec, connection and timeouts.
 */
public final class Chain {
    public final List interceptors;
    public final int index;
    public final Request request;
    public final StreamAllocation streamAllocation;
    public final Http1Codec codec;
    public final RealConnection connection;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public Chain(List interceptors, int index, Request request, StreamAllocation streamAllocation, Http1Codec codec,
            RealConnection connection, int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.streamAllocation = streamAllocation;
        this.codec = codec;
        this.connection = connection;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /** Runs the next interceptor with what this one passes on. */
    public final HttpResponse proceed(Request request, StreamAllocation streamAllocation, Http1Codec codec,
            RealConnection connection) throws IOException {
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        Chain next = new Chain(interceptors, index + 1, request, streamAllocation, codec, connection, connectTimeout,
                readTimeout, writeTimeout);
        return ((ResponseConverter) interceptors.get(index)).convert(next);
    }
}
