package unnamed;

import java.io.IOException;

/** Receives the end of an enqueued HttpCall: a response, or the error that stopped it. */
public interface ResponseCallback {
    void onResponse(HttpResponse response);

    void onFailure(HttpCall call, IOException e);
}
