package unnamed;

import android.content.Context;

/**
 * What the browser client is handed by its application: the controller, the application context,
 * the pivot listener and the media session notifier.
 */
public final class BrowserClientCallback {
    public final Object controller;
    public final Object context;
    public final Object listener;
    public final Object mediaSessionNotifier;

    public BrowserClientCallback(Object controller, Context context, Object listener, Object mediaSessionNotifier) {
        this.controller = controller;
        this.context = context;
        this.listener = listener;
        this.mediaSessionNotifier = mediaSessionNotifier;
    }

    /** The callback of a loader made by LoaderPipelineStage: it serves request. */
    public RequestHandle request;

    public BrowserClientCallback(RequestHandle request) {
        this(null, null, null, null);
        this.request = request;
    }
}
