/*
 * Sends one HTTP request on a thread of its own, started by the constructor, and posts the status
 * and body to the callback on the main looper. Any exception gives code 0 and an empty body, so
 * the callback hears from every request, whether it worked or not.
 */
package com.fenvoro.lemonade;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP request made on its own thread as soon as it is built; the status code and body (code
 * 0 and "" when the request fails) reach the callback on the main looper.
 */
public final class RelayFetcher implements Runnable {
    public interface Callback {
        void onFetched(int code, String body);
    }

    public final String url;
    public final String method;
    public final String body;
    public final Map<String, String> headers;
    public final Callback callback;

    public RelayFetcher(String url, String method, String body, Map<String, String> headers, Callback callback) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
        // The thread starts only after every field is set, so run sees the finished request and
        // the caller needs no separate start call.
        new Thread(this, "RelayFetcher").start();
    }

    @Override
    public final void run() {
        int code = 0;
        String text = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Output is turned on only for a non-null body, which is sent as UTF-8.
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            code = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, so a failed request still delivers
            // the server's body; the stream may be null, which leaves the body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                text = LemonUtilities.readText(in);
                LemonUtilities.closeQuietly(in);
            }
        } catch (Exception e) {
            // A failure after the status was read, such as while reading the body, still reports
            // code 0.
            code = 0;
            text = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final int resultCode = code;
        final String resultBody = text;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFetched(resultCode, resultBody));
    }
}
