/*
 * Robolectric tests for helpers around Material widgets. Each test wires one helper to real
 * Android objects, such as a Path, a View, a MaterialShapeDrawable or a ColorDrawable, and reads
 * the result back from them. The path test checks both the recorded operations and the geometry
 * after they are replayed through a Matrix. The threading test uses a latch so that another thread
 * holds the lock before sync() is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialWidgetsTest {
    /**
     * Robolectric's application context, shared by the tests that create views.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pathBuilderReplaysLinesAndArcsWithTurns() {
        PathBuilder shape = new PathBuilder();
        shape.reset(0, 0, 270, 0);
        shape.lineTo(100, 0);
        // The arc's box runs from x 50 to 150 and y 0 to 100, so its centre is (100, 50) with
        // radius 50; starting at angle 0 and sweeping 90 it ends at (100, 100), the current point
        // checked below.
        shape.addArc(50, 0, 150, 100, 0, 90);
        assertEquals(2, shape.arcs.size());
        // the line heads 270 like the start, so only the arc needs a turn (to 0)
        assertEquals(3, shape.segments.size());
        assertEquals(100, shape.currentX, 0.01f);
        assertEquals(100, shape.currentY, 0.01f);
        Path path = new Path();
        Matrix shift = new Matrix();
        shift.setTranslate(10, 0);
        // Replaying through a translation of 10 moves the whole shape right.
        shape.appendTo(shift, path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // The bounds span the line from (0, 0) to (100, 0) and the arc out to x 150, all shifted
        // by 10: 10 to 160 across, 0 to 100 down.
        assertEquals(new RectF(10, 0, 160, 100), bounds);
    }

    @Test
    public void fontCallbackAppliesStyleAndForwards() {
        // The state carries BOLD, the style the adapter applies to whatever font arrives.
        TextStyleState state = new TextStyleState(Typeface.BOLD);
        Typeface[] got = new Typeface[1];
        int[] failed = {0};
        FontCallbackAdapter callback = new FontCallbackAdapter(state, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                got[0] = typeface;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                failed[0] = reason;
            }
        });
        // A retrieved SERIF font is stored in the state as its bold variant and marked loaded, and
        // that same instance is forwarded to the wrapped callback.
        callback.onFontRetrieved(Typeface.SERIF);
        assertTrue(state.fontLoaded);
        assertSame(state.typeface, got[0]);
        assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), got[0]);
        // Failure reasons pass through unchanged.
        callback.onFontRetrievalFailed(-3);
        assertEquals(-3, failed[0]);
    }

    @Test
    public void rotationListenerTurnsTheShadow() {
        View fab = new View(context);
        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        RotationPreDrawListener listener = new RotationPreDrawListener(new RotatingViewController(fab, shape));
        fab.setRotation(30);
        // onPreDraw returns true so drawing goes ahead, and by then the shape's shadow rotation
        // has copied the view's 30 degrees.
        assertTrue(listener.onPreDraw());
        assertEquals(30, shape.getShadowCompatRotation());
    }

    @Test
    public void tabIndicatorStretchesTowardTheNextTab() {
        View start = new View(context);
        start.layout(0, 0, 100, 40);
        View end = new View(context);
        end.layout(100, 0, 200, 40);
        ColorDrawable indicator = new ColorDrawable();
        indicator.setBounds(0, 36, 100, 40);
        // Moving halfway from the tab at 0-100 to the tab at 100-200 gives an indicator from 29 to
        // 171, wider than either tab, while its top stays at 36.
        new TabIndicatorInterpolator(0).interpolateIndicator(null, start, end, 0.5f, indicator);
        assertEquals(29, indicator.getBounds().left);
        assertEquals(171, indicator.getBounds().right);
        assertEquals(36, indicator.getBounds().top);
    }

    @Test
    public void syncWaitsForTheLockHolder() throws Exception {
        MainHandlerHolder holder = new MainHandlerHolder();
        // The latch makes this thread wait until the other thread holds the lock; without it,
        // sync() could take the lock first and the check would prove nothing.
        CountDownLatch locked = new CountDownLatch(1);
        boolean[] released = {false};
        Thread other = new Thread(() -> {
            synchronized (holder.lock) {
                locked.countDown();
                SystemClock.sleep(100);
                released[0] = true;
            }
        });
        other.start();
        locked.await();
        // sync() returns only after the other thread leaves its synchronized block, so released is
        // already true.
        holder.sync();
        assertTrue(released[0]);
    }

    @Test
    public void arrangementFillsTheScreenAndRanksByCost() {
        // The sizes chosen must add up to the final argument, 400.
        SizeArrangement fit = new SizeArrangement(1, 40, 40, 60, 2, 80, 1, 200, 1, 400);
        assertEquals(400, fit.smallCount * fit.smallSize + fit.mediumSize + fit.largeSize, 0.01f);
        // With a count of 4 and a final argument of 160, the arrangement gets the highest possible
        // cost, Float.MAX_VALUE.
        assertEquals(Float.MAX_VALUE, new SizeArrangement(1, 40, 40, 60, 4, 80, 1, 200, 1, 160).cost, 0);
    }
}
