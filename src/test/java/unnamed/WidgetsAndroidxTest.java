/*
 * Runs small checks on helper classes for fonts, animation, window flags, view properties,
 * lifecycle, activity results, nested scrolling, transitions and fragment animations, all under
 * Robolectric. Most tests build one helper and call one of its callbacks by hand. They then read
 * the state that callback changed, either on a plain Android view or in the helper's own public
 * fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.fenvoro.puffinCloudBrowser.R;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsAndroidxTest {
    /**
     * The Robolectric application serves as the context for views created outside an activity.
     */
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void fontLoadCallbackAppliesOnlyAWantedFont() {
        TextView view = new TextView(context);
        FontRequestState request = new FontRequestState();
        // The -1 and 0 arguments are passed as given. The view is held through a WeakReference, so
        // the callback does not keep it reachable.
        FontLoadCallback callback = new FontLoadCallback(request, -1, 0, new WeakReference<>(view));
        // While applyAsyncFont is still false, the retrieved font is ignored and nothing is stored
        // in the request.
        callback.onFontRetrieved(Typeface.MONOSPACE);
        assertNull(request.loadedTypeface);
        // Once the request allows async fonts, the same call stores the typeface and sets it on
        // the view.
        request.applyAsyncFont = true;
        callback.onFontRetrieved(Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, request.loadedTypeface);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
    }

    @Test
    public void spinnerRingFollowsTheAnimator() {
        AnimationState ring = new AnimationState(Color.RED, Color.BLUE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator, the fraction 0.875 reaches the listener unchanged.
        animator.setCurrentFraction(0.875f);
        new DrawableAnimatorListener(new AnimatedDrawable(ring, 4), ring).onAnimationUpdate(animator);
        // At fraction 0.875, the ring's trims come out as end 0.8 and start 0.6. Its color is the
        // one ArgbEvaluator gives halfway between red and blue.
        assertEquals(0.8f, ring.endTrim, 0.001f);
        assertEquals(0.6f, ring.startTrim, 0.001f);
        assertEquals(new android.animation.ArgbEvaluator().evaluate(0.5f, Color.RED, Color.BLUE), ring.color);
    }

    @Test
    public void compatAnimatorUsesThePlatformAnimation() {
        // The arguments are type mask 8, an interpolator and 200 ms. Under this test's SDK, the
        // implementation chosen is the API 30 one, and it reports both values back.
        AnimationImpl impl = new CompatAnimator(8, new DecelerateInterpolator(), 200).impl;
        assertTrue(impl instanceof Api30AnimationImpl);
        assertEquals(200, impl.getDurationMillis());
        assertEquals(8, impl.getTypeMask());
    }

    @Test
    public void immersiveControllerTurnsOnTheLightNavigationBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        ImmersiveWindowController controller = new ImmersiveWindowController(activity.getWindow(), decor);
        controller.setImmersive(true);
        // Bit 16 (0x10) of the system UI visibility flags is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
        // setImmersive(true) sets it and setImmersive(false) clears it.
        assertEquals(16, decor.getSystemUiVisibility() & 16);
        controller.setImmersive(false);
        assertEquals(0, decor.getSystemUiVisibility() & 16);
    }

    @Test
    public void propertyAdapterMovesBoundsPaddingAndAlpha() {
        View view = new View(context);
        BoundsHolder bounds = new BoundsHolder(view);
        bounds.width = 50;
        bounds.height = 60;
        // With one update expected, the single topLeft set below leaves pendingCount at 0.
        bounds.expectedCount = 1;
        // The point (10.4, 20.6) is rounded, giving left 10 and top 21. The width and height above
        // size the bounds.
        new PropertyAdapter(0, PointF.class, "topLeft").set(bounds, new PointF(10.4f, 20.6f));
        assertEquals(10, view.getLeft());
        assertEquals(21, view.getTop());
        assertEquals(0, bounds.pendingCount);
        PropertyAdapter paddingEnd = new PropertyAdapter(1, Float.class, "paddingEnd");
        paddingEnd.set(view, 12.7f);
        // Setting 12.7 reads back as 12, so the fraction is dropped when the padding is stored in
        // whole pixels.
        assertEquals(12f, (Float) paddingEnd.get(view), 0);
        PropertyAdapter alpha = new PropertyAdapter(2, Float.class, "transitionAlpha");
        alpha.set(view, 0.25f);
        assertEquals(0.25f, (Float) alpha.get(view), 0);
    }

    @Test
    public void lifecycleDispatchAndProcessStart() {
        List<Lifecycle.Event> seen = new ArrayList<>();
        StateDispatcher observer = new StateDispatcher();
        // The observer starts in RESUMED. ON_PAUSE moves its state to STARTED before the
        // dispatcher runs, which the dispatcher itself asserts.
        observer.currentState = Lifecycle.State.RESUMED;
        observer.dispatcher = (owner, event) -> {
            seen.add(event);
            assertEquals(Lifecycle.State.STARTED, observer.currentState);
        };
        observer.dispatchEvent(null, Lifecycle.Event.ON_PAUSE);
        assertEquals(Lifecycle.State.STARTED, observer.currentState);

        ProcessLifecycleTracker process = new ProcessLifecycleTracker();
        ResumeStartCallbacks callbacks = new ResumeStartCallbacks(new ProcessLifecycleCallbacks(process));
        // Two activity starts raise the process lifecycle only to STARTED and are counted as 2.
        // The first resume then takes it to RESUMED.
        callbacks.onActivityPostStarted(null);
        callbacks.onActivityPostStarted(null);
        assertEquals(Lifecycle.State.STARTED, process.getLifecycle().getCurrentState());
        callbacks.onActivityPostResumed(null);
        assertEquals(Lifecycle.State.RESUMED, process.getLifecycle().getCurrentState());
        assertEquals(2, process.startedCount);
    }

    @Test
    public void resultTaskSetsTypefaceOrDispatchesAResult() {
        TextView view = new TextView(context);
        // Running the task with a view, a typeface and a style sets that typeface on the view.
        new ResultDeliveryTask(view, Typeface.SERIF, Typeface.NORMAL).run();
        assertSame(Typeface.SERIF, view.getTypeface());

        ActivityResultRegistry registry = new ActivityResultRegistry() {
            @Override
            public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
                // The registry's launch runs a task carrying a synchronous result for the same
                // request code. The callback therefore gets "done" during launch, and parseResult
                // and createIntent are never used.
                new ResultDeliveryTask(this, requestCode, new ActivityResultContract.SynchronousResult<>("done")).run();
            }
        };
        Object[] got = new Object[1];
        registry.register("key", new ActivityResultContract<String, Object>() {
            @Override
            public android.content.Intent createIntent(android.content.Context c, String input) {
                return null;
            }

            @Override
            public Object parseResult(int resultCode, android.content.Intent intent) {
                return null;
            }
        }, result -> got[0] = result).launch("go");
        assertEquals("done", got[0]);
    }

    @Test
    public void coordinatorBehaviorDefaultsConsumeNestedScroll() {
        CoordinatorBehavior behavior = new CoordinatorBehavior() {
        };
        int[] consumed = {1, 2};
        // The consumed entries start at 1 and 2. The default adds the 3 and 4 passed in, giving 1
        // + 3 = 4 and 2 + 4 = 6.
        behavior.onNestedScroll(null, null, 0, 3, 4, consumed);
        assertEquals(4, consumed[0]);
        assertEquals(6, consumed[1]);
        // With nothing of its own to save, the default returns the platform's EMPTY_STATE.
        assertSame(View.BaseSavedState.EMPTY_STATE, behavior.onSaveInstanceState(null));
    }

    @Test
    public void autoTransitionFadesOutThenMovesThenFadesIn() {
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        root.addView(view);
        ChainedTransitionSet set = new ChainedTransitionSet();
        // A duration set on the whole set is passed down to each of its three children, as the
        // loop below checks.
        set.setDuration(100);
        set.addTarget(view);
        CapturedValues start = new CapturedValues(view);
        // Start values are taken while the view is visible and end values after it is hidden, so
        // the two captures differ in visibility.
        set.captureStartValues(start);
        view.setVisibility(View.INVISIBLE);
        CapturedValues end = new CapturedValues(view);
        set.captureEndValues(end);
        set.createAnimators(root, null, null, new ArrayList<>(Collections.singletonList(start)),
                new ArrayList<>(Collections.singletonList(end)));

        List<String> ended = new ArrayList<>();
        set.addListener(new TransitionCallbacks() {
            @Override
            public void onTransitionEnd(PaneAnimationSpec transition) {
                ended.add("set");
            }
        });
        // Each of the three children gets duration 100 and targets the view but not the root. Each
        // child also records its own end.
        for (int i = 0; i < 3; i++) {
            PaneAnimationSpec child = (PaneAnimationSpec) set.transitions.get(i);
            assertEquals(100, child.duration);
            assertTrue(child.matchesTarget(view) && !child.matchesTarget(root));
            String name = "child" + i;
            child.addListener(new TransitionCallbacks() {
                @Override
                public void onTransitionEnd(PaneAnimationSpec transition) {
                    ended.add(name);
                }
            });
        }
        set.start();
        // Starting the set ends nothing synchronously.
        assertTrue(ended.isEmpty());
        // Advancing the main looper by 200 ms runs the animators. The children end in order 0, 1,
        // 2, and the set reports its own end last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("child0", "child1", "child2", "set"), ended);
    }

    @Test
    public void overlayHoldsTheViewUntilTheTransitionEnds() {
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        VisibilityFade fade = new VisibilityFade(2);
        OverlayTransitionListener listener = new OverlayTransitionListener(fade, root, view, root);
        fade.addListener(listener);
        root.setTag(R.id.save_overlay_view, view);
        // With the saved view in the root's tag, resuming gives the view a parent and pausing
        // detaches it. Ending the fade detaches it for good, clears the tag and unregisters the
        // listener.
        listener.onTransitionResume();
        assertTrue(view.getParent() != null);
        listener.onTransitionPause();
        assertNull(view.getParent());
        listener.onTransitionResume();
        fade.end();
        assertNull(view.getParent());
        assertNull(root.getTag(R.id.save_overlay_view));
        assertTrue(fade.listeners.isEmpty());
    }

    @Test
    public void fragmentAnimationIsLoadedOnce() {
        Animation fade = new AlphaAnimation(0, 1);
        List<Boolean> asked = new ArrayList<>();
        Fragment fragment = new Fragment() {
            @Override
            public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
                asked.add(enter);
                return enter ? fade : null;
            }
        };
        // The arguments 2 and 3 are passed as given. The asked list shows that 2 asks the fragment
        // for an entering animation and 3 for a leaving one.
        LazyProviderHolder entering = new LazyProviderHolder(new ProviderConfig(fragment, 2), new CancelHandle());
        assertSame(fade, entering.getCachedProvider(context).animation);
        // The second call returns the cached provider without asking the fragment again.
        assertSame(entering.cachedProvider, entering.getCachedProvider(context));
        LazyProviderHolder leaving = new LazyProviderHolder(new ProviderConfig(fragment, 3), new CancelHandle());
        assertNull(leaving.getCachedProvider(context));
        // A null result is cached too. Across both calls the leaving holder asks the fragment only
        // once, so asked ends as [true, false].
        assertNull(leaving.getCachedProvider(context));
        assertEquals(Arrays.asList(true, false), asked);
    }

    @Test
    public void exitAnimationEndLetsTheViewGoAndCompletesTheChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View view = new View(activity);
        container.addView(view);
        // startViewTransition keeps the view attached through removeView until the transition
        // ends.
        container.startViewTransition(view);
        container.removeView(view);
        ProviderConfig change = new ProviderConfig(new Fragment(), 3);
        List<String> done = new ArrayList<>();
        change.completionListeners.add(() -> done.add("complete"));
        // The end callback does not detach the view at once. The view leaves its container only
        // when the main looper runs, and the change's completion listener fires at that point.
        new ViewRemovalListener(container, view, new LazyProviderHolder(change, new CancelHandle())).onAnimationEnd(null);
        assertSame(container, view.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        assertEquals(Collections.singletonList("complete"), done);
    }
}
