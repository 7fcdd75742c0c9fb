/*
 * Robolectric test of EventBus. Each activity has its own bus, which can also be reached through a
 * context wrapping that activity. A posted event reaches only methods annotated @EventSubscriber
 * whose parameter type accepts it, once per listener, until the listener is unregistered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {
    public static class Listener {
        /**
         * Collects every event passed to either method, so misrouted events would show up in the
         * list.
         */
        final List<Object> got = new ArrayList<>();

        @EventSubscriber
        public void onText(CharSequence event) {
            got.add(event);
        }

        public void notSubscribed(String event) {
            got.add("wrong:" + event);
        }
    }

    @Test
    public void deliversToMatchingSubscribersOfTheActivitysBus() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        EventBus bus = EventBus.get(activity);
        // A ContextThemeWrapper around the activity reaches the same bus, while a second activity
        // gets a different one.
        assertSame(bus, EventBus.get(new ContextThemeWrapper(activity, 0)));
        assertNotSame(bus, EventBus.get(Robolectric.buildActivity(Activity.class).get()));

        Listener listener = new Listener();
        bus.register(listener);
        // Registering the same listener twice still delivers each event once, as the single
        // "hello" shows.
        bus.register(listener);
        bus.post("hello");
        // An Integer is not a CharSequence, so onText ignores it. notSubscribed has no annotation
        // and never receives the String.
        bus.post(Integer.valueOf(3));
        bus.unregister(listener);
        bus.post("gone");
        assertEquals(List.of("hello"), listener.got);
    }
}
