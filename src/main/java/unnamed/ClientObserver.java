package unnamed;

import org.json.JSONObject;

/** A built-in page that app parts push DOM events into (name, detail or null). */
public interface ClientObserver {
    void sendToPage(String eventName, JSONObject detail);
}
