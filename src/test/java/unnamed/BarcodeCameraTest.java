/*
 * Tests the camera-side helpers used for barcode scanning. PreviewScaler picks a preview size and
 * computes the rectangle that crops or fits the preview into the wanted area. CameraHandlerThread
 * runs posted tasks on a thread named CameraThread only while its open count is above zero.
 * FlagRunnable passes a flag through a Wrapper to DelayedHider, which starts or cancels a
 * 300-second timer on the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.Size;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeCameraTest {
    @Test
    public void previewScalerCropsOrFitsThePreview() {
        Dimensions wanted = new Dimensions(400, 400);
        List<Size> sizes = Arrays.asList(new Size(800, 600), new Size(300, 300), new Size(400, 400));
        PreviewScaler crop = new PreviewScaler(0);
        // Of the three candidates, the exact 400 × 400 match is chosen.
        assertEquals(new Size(400, 400), crop.getBestPreviewSize(sizes, wanted));
        // Mode 0 crops: 800 × 600 scaled to height 400 is 533 wide, centred at (400 − 533) / 2 ≈
        // −66, so right is −66 + 533 = 467.
        assertEquals(new Rect(-66, 0, 467, 400), crop.scalePreview(new Size(800, 600), wanted));
        // Mode 1 fits: width 400 makes height 600 × 400 / 800 = 300, centred at (400 − 300) / 2 =
        // 50.
        assertEquals(new Rect(0, 50, 400, 350), new PreviewScaler(1).scalePreview(new Size(800, 600), wanted));
    }

    @Test
    public void cameraThreadRunsPostedTasksUntilStopped() throws Exception {
        CameraHandlerThread thread = new CameraHandlerThread();
        // With openCount still 0, ensureStarted refuses with IllegalStateException.
        assertThrows(IllegalStateException.class, thread::ensureStarted);
        // With the count at 1, post is allowed, and the task counts down only if it runs on the
        // thread named CameraThread.
        thread.openCount = 1;
        CountDownLatch ran = new CountDownLatch(1);
        thread.post(() -> {
            if (Thread.currentThread().getName().equals("CameraThread")) {
                ran.countDown();
            }
        });
        // The camera looper is idled explicitly so the posted task runs before the latch is
        // awaited.
        shadowOf(thread.thread.getLooper()).idle();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        thread.stop();
        // stop leaves the handler field null.
        assertEquals(null, thread.handler);
    }

    @Test
    public void powerStateRunnableReschedulesTheInactivityTimer() {
        Handler handler = new Handler(Looper.getMainLooper());
        int[] fired = {0};
        DelayedHider hider = new DelayedHider(handler, () -> fired[0]++);
        hider.enabled = true;
        // A true flag starts the timer: nothing fires after 299 seconds, and the callback fires
        // once at 300.
        new FlagRunnable(new Wrapper(hider), true, 1).run();
        shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.SECONDS);
        assertEquals(0, fired[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, fired[0]);
        new FlagRunnable(new Wrapper(hider), true, 1).run();
        // A true run followed by a false one cancels the timer, so 301 seconds pass without a
        // second firing and pendingVisible ends false.
        new FlagRunnable(new Wrapper(hider), false, 1).run();
        shadowOf(Looper.getMainLooper()).idleFor(301, TimeUnit.SECONDS);
        assertEquals(1, fired[0]);
        assertFalse(hider.pendingVisible);
    }
}
