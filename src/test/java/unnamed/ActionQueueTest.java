package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionQueueTest {
    @Test
    public void actionsRunInOrderAfterTheCurrentEventOrAtOnceWhenFlushed() {
        ArrayList<String> ran = new ArrayList<>();
        ActionQueue queue = new ActionQueue(new Handler(Looper.getMainLooper()));
        queue.enqueue(() -> ran.add("a"));
        queue.enqueue(() -> ran.add("b"));
        assertEquals(0, ran.size());
        ShadowLooper.idleMainLooper();
        assertEquals("[a, b]", ran.toString());

        queue.enqueue(() -> ran.add("c"));
        queue.flush();
        assertEquals("[a, b, c]", ran.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("[a, b, c]", ran.toString());
    }
}
