/*
 * Runs URLFetcher against an HttpServer started in the test on the loopback address with a
 * system-chosen port. The /echo handler returns method, Content-Type, X-Extra, Host and body
 * joined by "|", so one string shows what the fetcher sent. /missing answers 404, /moved redirects
 * to /echo with 302, and /slow waits 1.5 s before answering. A fetcher is made by
 * getInstanceNativeCallback, set up through setters, and run by StartNativeCallback, which returns
 * the body. Afterwards it is queried for code, error text, headers and timeout. Each test has a
 * 10-second JUnit limit, so a hung fetch fails instead of blocking.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The engine's HTTP fetches, against a server on this machine's loopback started here. */
public class URLFetcherTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server
        // local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // A missing header becomes the text "null". A GET with no body therefore gives
            // "GET|null|e1|named.test|".
            String text = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + exchange.getRequestHeaders().getFirst("X-Extra") + "|" + exchange.getRequestHeaders().getFirst("Host")
                    + "|" + new String(body, StandardCharsets.UTF_8);
            send(exchange, 200, text);
        });
        server.createContext("/missing", exchange -> send(exchange, 404, "gone"));
        server.createContext("/moved", exchange -> {
            // The Location is relative, so following it takes the fetcher back to /echo on the
            // same server.
            exchange.getResponseHeaders().add("Location", "/echo");
            send(exchange, 302, "");
        });
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the handler thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
            send(exchange, 200, "late");
        });
        server.start();
        // Built from the loopback address and the chosen port with no trailing slash, so each path
        // is appended with its leading "/".
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Added to every reply, so a test can confirm that response headers are passed through.
        exchange.getResponseHeaders().add("X-Test", "1");
        // sendResponseHeaders takes -1 for no body, while 0 would mean a chunked body of unknown
        // length. That is why an empty text sends -1.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test(timeout = 10000)
    public void getAndPostCarryHeadersAndBody() {
        URLFetcher get = URLFetcher.getInstanceNativeCallback(base + "/echo");
        get.addExtraHttpHeadersNativeCallback("X-Extra", "e1");
        get.setHostnameNativeCallback("named.test");
        // setHostname changes the Host header while the connection still goes to the loopback
        // address. A GET carries no Content-Type.
        assertEquals("GET|null|e1|named.test|", get.StartNativeCallback());
        assertEquals(200, get.getResponseCodeNativeCallback());
        assertEquals("", get.getErrorMessageNativeCallback());
        boolean sawHeader = false;
        // Header names are compared ignoring case, because HttpServer may normalize their case.
        for (URLFetcher.HttpHeader header : get.getResponseHeadersNativeCallback()) {
            sawHeader |= header.key.equalsIgnoreCase("X-Test") && header.value.equals("1");
        }
        assertTrue(sawHeader);

        URLFetcher post = URLFetcher.getInstanceNativeCallback(base + "/echo");
        // Setting post data turns the request into a POST whose Content-Type is
        // application/x-www-form-urlencoded.
        post.setPostDataNativeCallback("a=1&b=2");
        String reply = post.StartNativeCallback();
        assertTrue(reply, reply.startsWith("POST|application/x-www-form-urlencoded"));
        assertTrue(reply, reply.endsWith("|a=1&b=2"));
    }

    @Test(timeout = 10000)
    public void errorsAndRedirects() {
        URLFetcher missing = URLFetcher.getInstanceNativeCallback(base + "/missing");
        // A 404 still returns its body, "gone", and the error message is the status reason, "Not
        // Found".
        assertEquals("gone", missing.StartNativeCallback());
        assertEquals(404, missing.getResponseCodeNativeCallback());
        assertEquals("Not Found", missing.getErrorMessageNativeCallback());

        URLFetcher followed = URLFetcher.getInstanceNativeCallback(base + "/moved");
        // Redirects are followed by default, so /moved ends at /echo with code 200.
        assertTrue(followed.StartNativeCallback().startsWith("GET|"));
        assertEquals(200, followed.getResponseCodeNativeCallback());

        URLFetcher stopped = URLFetcher.getInstanceNativeCallback(base + "/moved");
        // With redirects disabled, the 302 itself is reported and the error message is no longer
        // empty.
        stopped.setEnableRedirectNativeCallback(false);
        stopped.StartNativeCallback();
        assertEquals(302, stopped.getResponseCodeNativeCallback());
        assertFalse(stopped.getErrorMessageNativeCallback().isEmpty());

        // A string that is not a URL gives no fetcher at all.
        assertEquals(null, URLFetcher.getInstanceNativeCallback("not a url"));
    }

    @Test(timeout = 10000)
    public void failuresEndTheWait() throws Exception {
        URLFetcher slow = URLFetcher.getInstanceNativeCallback(base + "/slow");
        // 300 is in milliseconds: the handler's 1.5-second sleep outlasts it, and the fetch times
        // out.
        slow.setTimeoutNativeCallback(300);
        // A timed-out fetch returns an empty body, and its response code stays 0.
        assertEquals("", slow.StartNativeCallback());
        assertTrue(slow.isTimeoutNativeCallback());
        assertEquals(0, slow.getResponseCodeNativeCallback());

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        URLFetcher refused = URLFetcher.getInstanceNativeCallback(
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/");
        assertEquals("", refused.StartNativeCallback());
        // A refused connection is not counted as a timeout, but it does set an error message.
        assertFalse(refused.isTimeoutNativeCallback());
        assertFalse(refused.getErrorMessageNativeCallback().isEmpty());
    }
}
