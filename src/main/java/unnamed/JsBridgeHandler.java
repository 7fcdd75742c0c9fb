package unnamed;

import org.chromium.base.Promise;

/**
 * Answers messages that built-in pages send to the engine's JS bridge: at once (handleMessage) or
 * later (handleAsyncMessage); null means the message is not this handler's.
 */
public interface JsBridgeHandler {
    String handleMessage(String message);

    Promise handleAsyncMessage(String message);
}
