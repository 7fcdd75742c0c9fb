/*
 * Exercises small view and graphics helpers under Robolectric, each test covering one of them in
 * isolation. RectEvaluator and DrawableBoundsProperty interpolate or move rectangles.
 * InsetsApi29Impl reads platform window insets and caches the gesture insets. AnchoredPopup closes
 * through a layout listener that its dismiss listener unregisters. Further tests cover thin
 * adapters that forward calls and UnhandledKeyEventManager's lookup, which consults only views
 * registered in its map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidxHelpersTest {
    @Test
    public void rectEvaluatorAndDrawableOriginInterpolate() {
        // The evaluator writes into the Rect it was given and returns that same object, so a
        // caller keeping a result must copy it before the next evaluate.
        RectEvaluator evaluator = new RectEvaluator(new Rect());
        // Each edge is start + 0.5 × (end − start): left 0→10 gives 5, top 0→20 gives 10, right
        // 10→30 gives 20, bottom 10→40 gives 25.
        assertEquals(new Rect(5, 10, 20, 25), evaluator.evaluate(0.5f, new Rect(0, 0, 10, 10), new Rect(10, 20, 30, 40)));
        assertSame(evaluator.bounds, evaluator.evaluate(1f, new Rect(), new Rect()));

        Drawable drawable = new ColorDrawable();
        drawable.setBounds(1, 2, 11, 22);
        DrawableBoundsProperty origin = new DrawableBoundsProperty(PointF.class, "topLeft");
        // boundsRect is the scratch Rect the property works in and is assigned by hand before set
        // is called.
        origin.boundsRect = new Rect();
        // The point 4.6, 5.2 rounds to 5, 5; the drawable keeps its 10 × 20 size, so the bounds
        // become 5, 5, 15, 25.
        origin.set(drawable, new PointF(4.6f, 5.2f));
        assertEquals(new Rect(5, 5, 15, 25), drawable.getBounds());
        assertEquals(new PointF(5, 5), origin.get(drawable));
    }

    @Test
    public void insetsApi29ReadsAndCachesGestureInsets() {
        // Gesture insets and bar insets get different values so each assert shows which set a
        // getter read.
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemGestures(), android.graphics.Insets.of(1, 2, 3, 4))
                .setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(0, 20, 0, 10)).build();
        InsetsApi29Impl impl = new InsetsApi29Impl(null, platform);
        Insets gestures = impl.getSystemGestureInsets();
        assertEquals(Insets.of(1, 2, 3, 4), gestures);
        // The second call returns the very same Insets object, showing the first result is cached.
        assertSame(gestures, impl.getSystemGestureInsets());
        // inset subtracts from the system window insets: top 20 − 5 = 15, while bottom stays 10.
        assertEquals(10, impl.inset(0, 5, 0, 0).getSystemWindowInsetBottom());
        assertEquals(15, impl.inset(0, 5, 0, 0).getSystemWindowInsetTop());
    }

    @Test
    public void popupDismissDropsTheLayoutListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        AnchoredPopup popup = new AnchoredPopup(activity);
        // The popup reads its anchor from this field, set directly here.
        popup.anchorView = anchor;
        popup.setContentView(new View(activity));
        PopupLayoutListener layout = new PopupLayoutListener(popup);
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(layout);
        // The dismiss listener receives the layout listener so dismissal can remove it from the
        // anchor's observer.
        popup.setOnDismissListener(new PopupDismissListener(popup, layout));
        popup.showAsDropDown(anchor);
        anchor.setVisibility(View.GONE);
        // A layout pass with the anchor gone makes the layout listener dismiss the popup.
        anchor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(popup.isShowing());
        popup.showAsDropDown(anchor);
        // The dismissal unregistered the listener, so this layout pass with the anchor still
        // hidden leaves the reshown popup open.
        anchor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(popup.isShowing());
    }

    @Test
    public void smallAdaptersForwardTheirCalls() {
        // An ExtrasHolder whose initializer adds one entry is copied through two ExtrasCopy
        // levels, and the entry survives both.
        ExtrasCopy copy = new ExtrasCopy(new ExtrasCopy(new ExtrasHolder() {
            {
                map.put("key", 1);
            }
        }));
        assertEquals(1, copy.map.get("key"));

        Drawable[] seen = new Drawable[2];
        Drawable drawable = new ColorDrawable();
        AnimationCallbackAdapter adapter = new AnimationCallbackAdapter(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable d) {
                seen[0] = d;
            }

            @Override
            public void onAnimationEnd(Drawable d) {
                seen[1] = d;
            }
        });
        // The adapter hands each callback to the wrapped Animatable2Compat callback with the same
        // drawable.
        adapter.onAnimationStart(drawable);
        adapter.onAnimationEnd(drawable);
        assertSame(drawable, seen[0]);
        assertSame(drawable, seen[1]);

        // Builds from a background and a foreground drawable and checks only that the result is an
        // AdaptiveIconDrawable.
        assertTrue(AdaptiveIcons.createAdaptiveIconDrawable(drawable, drawable) instanceof AdaptiveIconDrawable);
    }

    @Test
    public void unhandledKeyTargetIsSoughtOnlyInRegisteredViews() {
        View view = new View(RuntimeEnvironment.getApplication());
        UnhandledKeyEventManager manager = new UnhandledKeyEventManager();
        // The map is assigned by hand; a view that is not a key in it yields null.
        manager.keyListenersByView = new java.util.WeakHashMap();
        assertEquals(null, manager.findUnhandledKeyTarget(view));
        manager.keyListenersByView.put(view, Boolean.TRUE);
        // Registered, but with no listener list tagged on the view, the lookup still yields null.
        assertEquals(null, manager.findUnhandledKeyTarget(view));
        java.util.ArrayList listeners = new java.util.ArrayList();
        listeners.add(null);
        view.setTag(com.fenvoro.puffinCloudBrowser.R.id.tag_unhandled_key_listeners, listeners);
        // Once the tag holds a list with a null entry, the lookup reaches that entry and the call
        // ends in NullPointerException, showing the tag is consulted only for registered views.
        org.junit.Assert.assertThrows(NullPointerException.class, () -> manager.findUnhandledKeyTarget(view));
    }
}
