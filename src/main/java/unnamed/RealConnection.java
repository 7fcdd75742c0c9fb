package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Route;

/**
 * A plain socket to one route, shared by the allocations listed in allocations; reading it reads
 * the socket. idleAtNanos is when the last allocation let it go.
 */
public final class RealConnection implements ByteSource {
    public final Route route;
    public Socket socket;
    public boolean noNewStreams;
    public final ArrayList allocations = new ArrayList();
    public long idleAtNanos = Long.MAX_VALUE;

    public RealConnection(Route route) {
        this.route = route;
    }

    public final void connect(int connectTimeout) throws IOException {
        Socket socket = new Socket(route.proxy());
        try {
            socket.connect(route.socketAddress(), connectTimeout);
        } catch (IOException e) {
            HostPatterns.closeQuietly(socket);
            throw e;
        }
        this.socket = socket;
    }

    /** Whether the socket is still open both ways. */
    public final boolean isHealthy() {
        return !socket.isClosed() && !socket.isInputShutdown() && !socket.isOutputShutdown();
    }

    /** An exchange over this connection, its reads bounded by the chain's read timeout. */
    public final Http1Codec newCodec(OkHttpClient client, Chain chain, StreamAllocation allocation) throws SocketException {
        socket.setSoTimeout(chain.readTimeout);
        return new Http1Codec(allocation, this);
    }

    @Override
    public final long read(long byteCount, SegmentBuffer sink) {
        try {
            return sink.readFrom(socket.getInputStream(), byteCount);
        } catch (IOException e) {
            throw WindowLayoutProbe.rethrow(e);
        }
    }

    @Override
    public final IoTimeout getTimeout() {
        return IoTimeout.NONE;
    }

    @Override
    public final void close() {
        HostPatterns.closeQuietly(socket);
    }
}
