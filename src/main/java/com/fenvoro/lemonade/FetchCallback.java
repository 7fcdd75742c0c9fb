/*
 * Passes the outcome of an asynchronous HTTP call started by URLFetcher.executeAsync to
 * URLFetcher.completeRequest, which stores it and wakes the waiting thread. On a response it first
 * copies every header into the fetcher and then reports the code, the error text and the body.
 */
package com.fenvoro.lemonade;

import java.io.IOException;
import java.net.SocketTimeoutException;

import unnamed.HeaderList;
import unnamed.HttpCall;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;

public final class FetchCallback implements ResponseCallback {
    public final URLFetcher fetcher;

    public FetchCallback(URLFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        HeaderList headers = response.headers;
        URLFetcher.HttpHeader[] responseHeaders = new URLFetcher.HttpHeader[headers.size()];
        URLFetcher target = this.fetcher;
        target.responseHeaders = responseHeaders;
        int count = headers.size();

        for (int index = 0; index < count; ++index) {
            target.responseHeaders[index] = target.new HttpHeader(headers.name(index), headers.value(index));
        }

        int code = response.code;
        String error;
        // Any 2xx code gives an empty error. For example, a 404 passes the server's reason text,
        // and its body is still read and passed on.
        if (code >= 200 && code < 300) {
            error = "";
        } else {
            error = response.message;
        }

        String body = response.body.string();

        URLFetcher.completeRequest(target, code, error, false, body);
    }

    /** A call that got no response: code 0, the error's text, and whether it timed out. */
    @Override
    public final void onFailure(HttpCall call, IOException e) {
        // String.valueOf turns a null exception message into the text "null" instead of throwing.
        URLFetcher.completeRequest(this.fetcher, 0, String.valueOf(e.getMessage()),
                e instanceof SocketTimeoutException, "");
    }
}
