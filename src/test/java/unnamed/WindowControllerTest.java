/*
 * Checks that WindowController keeps FLAG_KEEP_SCREEN_ON set while any owner holds a request, and
 * clears it only when the last owner releases. Owners are told apart by object identity. The video
 * owner acquires twice but releases once, and the flag still clears once upload releases, so a
 * repeated acquire does not need a second release. The test idles the main looper, where the
 * controller's handler runs, before it reads the window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WindowControllerTest {
    /**
     * Reads the keep-screen-on bit directly from the window's layout attributes.
     */
    private static boolean keptOn(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void theScreenStaysOnUntilEveryOwnerHasReleasedIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowController controller = new WindowController();
        controller.window = activity.getWindow();
        // The controller is wired by hand with the activity's window, an empty callback list and a
        // main-looper handler.
        controller.callbacks = new ArrayList();
        controller.handler = new Handler(Looper.getMainLooper());
        Object video = new Object();
        Object upload = new Object();

        controller.update(true, video, "video");
        controller.update(true, upload, "upload");
        controller.update(true, video, "video");
        controller.update(false, video, "video");
        // Upload still holds its request, so the screen stays on even though video has released.
        ShadowLooper.idleMainLooper();
        assertEquals(true, keptOn(activity.getWindow()));

        controller.update(false, upload, "upload");
        ShadowLooper.idleMainLooper();
        assertEquals(false, keptOn(activity.getWindow()));
    }
}
