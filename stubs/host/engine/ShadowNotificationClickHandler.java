// Stand-in for the native engine's side of web notifications (NotificationClickHandler's natives), as a
// Robolectric shadow. The engine has no service workers here: it records what each notification's page got,
// and for a click on a notification's body it does what a site's click handler does, open its origin in a tab.
package engine;

import com.fenvoro.lemonade.BrowserClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

import unnamed.NotificationClickHandler;

@Implements(NotificationClickHandler.class)
public class ShadowNotificationClickHandler {
    /** What the pages got, in order: "click TAG ACTION_INDEX REPLY" or "close TAG". */
    public final ArrayList<String> events = new ArrayList<>();

    @Implementation
    protected void onNotificationClicked(String tag, String origin, int actionIndex, String reply) {
        events.add("click " + tag + " " + actionIndex + " " + reply);
        if (actionIndex == -1) {
            ShadowBrowserClient client = Shadow.extract(BrowserClient.instance);
            client.open(origin);
        }
    }

    @Implementation
    protected void onNotificationClosed(String tag, String origin) {
        events.add("close " + tag);
    }
}
