// Stand-in for the native cloud engine's built-in pages (libpuffin) behind ChestnutClient, as a Robolectric
// shadow: like the engine, it serves the pages over HTTP on loopback, from the bundle directory that ni names,
// or from the app's assets (chestnut/) when it names none.
package engine;

import android.content.Context;

import com.fenvoro.chestnut.ChestnutClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

@Implements(ChestnutClient.class)
public class ShadowChestnutClient {
    static HttpServer server;
    static String root;

    @Implementation
    protected void ni(String bundle, Context context) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            try (InputStream in = bundle == null || bundle.isEmpty() ? context.getAssets().open("chestnut/" + path)
                    : new FileInputStream(new File(bundle, path))) {
                byte[] body = in.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Implementation
    protected static String gsa() {
        return root;
    }

    /** The help page, served with the other built-in pages. */
    @Implementation
    protected String gre() {
        return root + "help.html";
    }

    /** The start page, whose routes (#/most_visited, #/history, ...) the app appends. */
    @Implementation
    protected String gstpu() {
        return root + "index.html";
    }
}
