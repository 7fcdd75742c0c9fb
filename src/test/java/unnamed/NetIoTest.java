/*
 * Plain JUnit tests, without Robolectric, for the networking layer: byte buffers and the streams
 * and sinks around them, timeouts, framed streams with flow control, certificate checks, TLS
 * socket setup and the connection pool. Helpers at the top make patterned test data, rethrow
 * checked exceptions unchecked, and record each write a sink receives. The final test opens a real
 * loopback socket and runs a two-step interceptor chain against it. It then calls the pool's
 * cleanup with chosen timestamps to walk a connection from idle to evicted.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import org.junit.Test;

public class NetIoTest {

    /**
     * Bytes cycle through 0 to 250, so any chunk that is lost, repeated or shifted changes the
     * content being compared.
     */
    private static byte[] pattern(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i % 251);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A sink that takes the bytes into target and notes the size of each write. */
    static final class RecordingSink extends DelegatingSink {
        /**
         * Byte count of every write, in call order.
         */
        final List<Long> writes = new ArrayList<>();

        RecordingSink(SegmentBuffer target) {
            super(target);
        }

        @Override
        public void write(long byteCount, SegmentBuffer source) {
            writes.add(byteCount);
            super.write(byteCount, source);
        }
    }

    @Test
    public void buffersAndStreamsCarryBytesUnchanged() throws IOException {
        byte[] data = pattern(20000);
        SegmentBuffer upstream = new SegmentBuffer();
        // The buffer is filled two ways, 100 bytes from a stream and the rest from the array, so
        // both paths feed the same data.
        upstream.readFrom(new ByteArrayInputStream(data), 100);
        upstream.write(data, 100, data.length - 100);
        SourceInputStream in = new SourceInputStream(new BufferedByteSource(upstream));
        byte[] read = new byte[data.length];
        int total = 0;
        // A single read may return fewer bytes than asked for, so the loop runs until a read
        // reports end or nothing.
        for (int n; (n = in.read(read, total, read.length - total)) > 0; ) {
            total += n;
        }
        assertArrayEquals(data, read);
        assertEquals(-1, in.read());
        in.close();
        // Reading after close must throw IOException.
        try {
            in.read();
            fail();
        } catch (IOException expected) {
        }

        SegmentBuffer buffer = new SegmentBuffer();
        buffer.write(new byte[]{(byte) 0xFF, 1}, 0, 2);
        BufferInputStream bytes = new BufferInputStream(buffer);
        assertEquals(2, bytes.available());
        // 0xFF comes back as 255 because InputStream.read returns bytes unsigned, keeping -1 for
        // the end.
        assertEquals(255, bytes.read());
        assertEquals(1, bytes.read());
        assertEquals(-1, bytes.read());
    }

    @Test
    public void timeoutSinkWritesInChunksUnderItsWatchdog() {
        SegmentBuffer source = new SegmentBuffer();
        source.write(pattern(100000), 0, 100000);
        SegmentBuffer target = new SegmentBuffer();
        RecordingSink recording = new RecordingSink(target);
        // The 100000 bytes reach the sink as 65536 plus 34464, so the write is split at 65536
        // bytes.
        new TimeoutSink(new WatchdogTimeout(), recording).write(100000, source);
        assertEquals(Arrays.asList(65536L, 34464L), recording.writes);
        assertEquals(100000, target.size);
        assertEquals(0, source.size);

        WatchdogTimeout timeout = new WatchdogTimeout();
        // A 20 ms deadline set against a flush that sleeps 300 ms.
        timeout.timeout(20, TimeUnit.MILLISECONDS);
        TimeoutSink slow = new TimeoutSink(timeout, new DelegatingSink(target) {
            @Override
            public void flush() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // The test expects an InterruptedIOException whose message is timeout; an interrupted
        // sleep would instead raise an AssertionError, which catch (Exception) does not take.
        try {
            slow.flush();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof InterruptedIOException);
            assertEquals("timeout", e.getMessage());
        }
    }

    @Test
    public void safeSinkReportsTheFirstFailureAndDropsLaterBytes() {
        int[] errors = new int[1];
        // The delegate fails every write with a checked IOException passed through sneaky, and
        // takes no bytes from the source.
        SafeForwardingSink sink = new SafeForwardingSink(new DelegatingSink(new SegmentBuffer()) {
            @Override
            public void write(long byteCount, SegmentBuffer source) {
                throw sneaky(new IOException("disk full"));
            }
        }) {
            @Override
            public void handleError() {
                errors[0]++;
            }
        };
        SegmentBuffer source = new SegmentBuffer();
        source.write(pattern(10), 0, 10);
        // Two 4-byte writes, then flush and close, yet the error handler runs only once.
        sink.write(4, source);
        sink.write(4, source);
        sink.flush();
        sink.close();
        assertEquals(1, errors[0]);
        assertTrue(sink.failed);
        // Only one write's 4 bytes left the source: 10 - 4 = 6.
        assertEquals(6, source.size);
    }

    @Test
    public void streamSourceReadsWithFlowControlThenReportsResetOrTimeout() {
        SegmentBuffer wire = new SegmentBuffer();
        FramedConnection session = new FramedConnection(wire);
        // Peer window of 100 bytes.
        session.peerSettings.windowSize = 100;
        FramedStream stream = new FramedStream(3, session);
        stream.source.sourceBuffer.write(pattern(60), 0, 60);
        SegmentBuffer sink = new SegmentBuffer();
        // All 60 buffered bytes come back in one read, even though 8192 were asked for.
        assertEquals(60, stream.source.read(8192, sink));
        // Half the window read: one WINDOW_UPDATE for the stream, one for the connection.
        byte[] frames = new byte[26];
        wire.read(frames, 0, 13);
        wire.read(frames, 13, 13);
        assertArrayEquals(new byte[]{0, 0, 4, 8, 0, 0, 0, 0, 3, 0, 0, 0, 60, 0, 0, 4, 8, 0, 0, 0, 0, 0, 0, 0, 0, 60}, frames);

        stream.source.sourceBuffer.write(pattern(5), 0, 5);
        // The stream is closed with error code 2, yet the 5 bytes already buffered are still
        // delivered before the reset is reported.
        stream.closeLater(2);
        assertEquals(5, stream.source.read(8192, sink));
        try {
            stream.source.read(8192, sink);
            fail();
        } catch (Exception e) {
            assertEquals(2, ((StreamResetError) e).errorCode);
        }

        // No data ever arrives on this stream, so its 20 ms read timeout expires and the read
        // fails with the CANCEL code.
        FramedStream waiting = new FramedStream(5, session);
        waiting.readTimeout.timeout(20, TimeUnit.MILLISECONDS);
        try {
            waiting.source.read(8192, sink);
            fail();
        } catch (Exception e) {
            assertEquals(FramedStream.CANCEL, ((StreamResetError) e).errorCode);
        }

        FramedStream closed = new FramedStream(7, new FramedConnection(new SegmentBuffer()));
        closed.source.sourceBuffer.write(pattern(10), 0, 10);
        // Closing the source discards the 10 unread bytes but still counts them in the session's
        // unackedBytesRead, and marks the stream CANCEL.
        closed.source.close();
        assertEquals(0, closed.source.sourceBuffer.size);
        assertEquals(10, closed.session.unackedBytesRead);
        assertEquals(FramedStream.CANCEL, closed.errorCode);
    }

    @Test
    public void certificatesMatchHostsAndIssuers() throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + "MIIBVzCB/qADAgECAgkAtFq2JXYn71owCgYIKoZIzj0EAwIwDzENMAsGA1UEAxME\n"
                + "dGVzdDAgFw0yNjEyMTcwMDE4NTdaGA8yMTI2MTEyMzAwMTg1N1owDzENMAsGA1UE\n"
                + "AxMEdGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNPsYE8CYxF3xY+8B3Yp\n"
                + "UiwVtSDy+tl5tVRyrfMr+wYgM4gfH1kUn/3HR7yvwQd6Ghi8CyQLhFkIbnzrWGvh\n"
                + "IcijQTA/MB0GA1UdDgQWBBQ1drLbwOdzmPkDDUyATZSmeVTiEzAeBgNVHREEFzAV\n"
                + "gg0qLmV4YW1wbGUuY29thwQKAAABMAoGCCqGSM49BAMCA0gAMEUCID+1RMJmQrIl\n"
                + "ZbLBJlNz6TBqgN+N9m0a/rsvZdBpO6UKAiEAvljl0fvezVsbbgMePohv7v6K2vwU\n"
                + "353YvOXSYmRsAnU=\n-----END CERTIFICATE-----\n";
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        // The certificate names *.example.com and 10.0.0.1.
        assertTrue(CertificateHostnameVerifier.matchesHostname("WWW.Example.com", cert));
        // The wildcard covers exactly one label, and does not cover the bare parent domain.
        assertFalse(CertificateHostnameVerifier.matchesHostname("a.b.example.com", cert));
        assertFalse(CertificateHostnameVerifier.matchesHostname("example.com", cert));
        // IP addresses must match the literal entry exactly.
        assertTrue(CertificateHostnameVerifier.matchesHostname("10.0.0.1", cert));
        assertFalse(CertificateHostnameVerifier.matchesHostname("10.0.0.2", cert));
        // Subject alternative names come back with the IP address listed before the DNS name.
        assertEquals(Arrays.asList("10.0.0.1", "*.example.com"), CertificateHostnameVerifier.getSubjectAltNames(cert));
        // Self-signed: it is its own issuer.
        assertSame(cert, new CertificateIssuerStore(cert).check(cert));
        // An empty store finds no issuer and returns null.
        assertNull(new CertificateIssuerStore().check(cert));
    }

    @Test
    public void threadLocalsGiveEachThreadItsFormatterOrRandom() {
        // Argument 1 gives a formatter in the RFC 1123 style in GMT, shown here with epoch zero;
        // argument 0 gives a Random, and argument 2 the long 0.
        DateFormat format = (DateFormat) new ThreadLocalFactory(1).get();
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", format.format(new Date(0)));
        assertTrue(new ThreadLocalFactory(0).get() instanceof java.util.Random);
        assertEquals(0L, new ThreadLocalFactory(2).get());
    }

    @Test
    public void androidAdapterOffersAlpnProtocols() throws Exception {
        // The JDK's own providers only: a Robolectric test earlier in this JVM installs Conscrypt first.
        Provider conscrypt = Security.getProvider("Conscrypt");
        // The provider is removed before the try so that the socket comes from the JDK's provider;
        // the finally puts it back at first priority even if creating the socket fails.
        Security.removeProvider("Conscrypt");
        SSLSocket socket;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            socket = (SSLSocket) context.getSocketFactory().createSocket();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        // Four options named after socket methods: session tickets, hostname, reading the selected
        // ALPN protocol, and setting the ALPN list.
        AndroidSocketAdapter adapter = new AndroidSocketAdapter(new SocketOption(null, "setUseSessionTickets", boolean.class),
                new SocketOption(null, "setHostname", String.class), new SocketOption(byte[].class, "getAlpnSelectedProtocol"),
                new SocketOption(null, "setAlpnProtocols", byte[].class));
        adapter.configureTls(socket, "example.com", Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1));
        // HTTP/1.0 is left out of the offered list, and h2 and http/1.1 keep their given order.
        assertArrayEquals(new String[]{"h2", "http/1.1"}, socket.getSSLParameters().getApplicationProtocols());
        // No handshake has run, so no protocol has been selected yet.
        assertNull(adapter.getSelectedProtocol(socket));
        socket.close();
    }

    @Test
    public void interceptorConnectsAndPoolKeepsThenEvictsTheConnection() throws Exception {
        // Port 0 picks a free port on loopback, with a backlog of 1 for the single connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread serverThread = new Thread(() -> {
            try (Socket accepted = server.accept()) {
                OutputStream out = accepted.getOutputStream();
                out.write("hello world".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // Blocks until the client sends a byte or closes, which keeps the server side open
                // while the pool holds the connection.
                accepted.getInputStream().read();
            } catch (IOException ignored) {
            }
        });
        serverThread.start();
        int port = server.getLocalPort();
        Address address = new Address("127.0.0.1", port, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
                Authenticator.NONE, null, Collections.singletonList(Protocol.HTTP_1_1),
                Collections.singletonList(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
        Route route = new Route(address, Proxy.NO_PROXY, new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        HttpConnectionPool pool = new HttpConnectionPool();
        // The test runs the pool's cleanup itself.
        pool.cleanupRunning = true;
        StreamAllocation allocation = new StreamAllocation(pool, route, null);
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/").build();
        // Second interceptor: it reads exactly 11 bytes, the length of hello world, through a
        // FixedLengthSource on the chain's codec, and wraps them in a 200 response.
        ResponseConverter readBody = chain -> {
            chain.codec.state = 5;
            FixedLengthSource body = new FixedLengthSource(chain.codec);
            body.bytesRemaining = 11;
            SegmentBuffer content = new SegmentBuffer();
            while (body.read(8192, content) != -1) {
            }
            byte[] bytes = new byte[(int) content.size];
            content.read(bytes, 0, bytes.length);
            return new HttpResponse(new Response.Builder().request(chain.request).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(null, bytes)).build());
        };
        // Index 0 starts at ConnectInterceptor, which must connect to the route before readBody
        // reads from the codec.
        Chain chain = new Chain(Arrays.asList(new ConnectInterceptor(new OkHttpClient()), readBody), 0, request,
                allocation, null, null, 1000, 1000, 1000);
        assertEquals("hello world", chain.proceed(request, allocation, null, null).body.string());

        // The whole body was read: the connection went back to the pool, idle.
        RealConnection connection = (RealConnection) pool.connections.peek();
        assertEquals(1, pool.connections.size());
        assertTrue(connection.allocations.isEmpty());
        assertNull(allocation.connection());
        long idleSince = connection.idleAtNanos;
        // 1000 ns after going idle, cleanup returns the time left before keep-alive expires:
        // keepAliveNanos - 1000.
        assertEquals(pool.keepAliveNanos - 1000, pool.cleanup(idleSince + 1000));
        // At exactly keepAliveNanos idle, the connection is evicted, its socket is closed, and
        // cleanup returns 0 to ask to run again right away.
        assertEquals(0, pool.cleanup(idleSince + pool.keepAliveNanos));
        assertTrue(connection.socket.isClosed());
        // An empty pool answers -1.
        assertEquals(-1, pool.cleanup(System.nanoTime()));
        // Closing the client socket ends the server's blocking read, so its thread can finish.
        serverThread.join(5000);
        server.close();

        // A connection whose allocation was collected without closing its body is reported and evicted.
        RealConnection leaked = new RealConnection(route);
        AllocationReference lost = new AllocationReference(allocation, new Throwable("call site"));
        // Cleared as the garbage collector would clear it, leaving the connection with an
        // allocation whose owner is gone.
        lost.clear();
        leaked.allocations.add(lost);
        pool.connections.add(leaked);
        // cleanup marks the connection for no new streams, removes it from the pool and returns 0.
        assertEquals(0, pool.cleanup(System.nanoTime()));
        assertTrue(leaked.noNewStreams);
        assertTrue(pool.connections.isEmpty());
        // The cleanup task stops once the pool is empty.
        pool.cleanupRunnable.run();
        assertFalse(pool.cleanupRunning);
    }
}
