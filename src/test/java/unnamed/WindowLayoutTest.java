/*
 * Covers window-layout code on a host that has no device window extensions. The extension probes
 * report nothing available. ActivityLayoutTracker converts extension folding features into the
 * public androidx.window types and replays the last layout to listeners added later.
 * SavedStateBundleProvider returns the bundle it restored when state is saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindowLayoutTest {
    @Test
    public void extensionChecksFindNoDeviceExtensions() {
        ClassLoader loader = getClass().getClassLoader();
        // The test class loader has no window extensions, so support is reported as false and no
        // layout component is returned.
        assertFalse(WindowExtensionsCompat.isExtensionSupported(loader));
        assertNull(WindowExtensionsCompat.getWindowLayoutComponent());
        assertEquals(true, new WindowLayoutProbe(0, loader).getResult());
        // The result packs the triple 1, 2, 3 into one number: 1 shifted left by 64 bits, plus 2
        // shifted left by 32, plus 3.
        assertEquals(BigInteger.ONE.shiftLeft(64).add(BigInteger.valueOf(2L << 32)).add(BigInteger.valueOf(3)),
                new WindowLayoutProbe(1, new ValueTriple(1, 2, 3)).getResult());
        // The ExecutorTask constructor rejects null arguments with a NullPointerException.
        assertThrows(NullPointerException.class, () -> new ExecutorTask(null, null));
    }

    @Test
    public void trackerTranslatesHingesAndKeepsTheLastLayout() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Rect window = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        ActivityLayoutTracker tracker = new ActivityLayoutTracker(activity);
        List<androidx.window.layout.WindowLayoutInfo> seen = new ArrayList<>();
        androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo> listener = seen::add;
        tracker.addListener(listener);
        // The features are a hinge spanning the full window height from x 100 to 110, and a 10 by
        // 10 fold in the corner.
        List<DisplayFeature> features = Arrays.asList(
                new FoldingFeature(new Rect(100, 0, 110, window.height()), FoldingFeature.TYPE_HINGE, FoldingFeature.STATE_FLAT),
                new FoldingFeature(new Rect(0, 0, 10, 10), FoldingFeature.TYPE_FOLD, FoldingFeature.STATE_FLAT));
        tracker.accept(new WindowLayoutInfo(features));
        // Only one feature comes through: the hinge, reported as vertical and separating. The
        // corner fold, which spans neither the window's width nor its height, is dropped.
        assertEquals(1, seen.size());
        androidx.window.layout.FoldingFeature hinge = (androidx.window.layout.FoldingFeature) seen.get(0).getDisplayFeatures().get(0);
        assertEquals(1, seen.get(0).getDisplayFeatures().size());
        assertTrue(hinge.isSeparating());
        assertEquals(androidx.window.layout.FoldingFeature.Orientation.VERTICAL, hinge.getOrientation());
        // A listener added later receives the stored layout at once, and it is the same object the
        // first listener got.
        tracker.addListener((androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>) seen::add);
        assertSame(seen.get(0), seen.get(1));
        tracker.removeListener(listener);
        // Removing the first listener leaves the second one registered, so the tracker still has
        // listeners.
        assertFalse(tracker.hasNoListeners());
    }

    @Test
    public void savedStateKeepsTheRestoredBundle() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SavedStateBundleProvider provider = new SavedStateBundleProvider(activity.getSavedStateRegistry(), activity);
        // State is marked as restored by hand. saveState returns the restored bundle and clears
        // the flag.
        provider.restoredState = new Bundle();
        provider.restoredState.putString("kept", "yes");
        provider.restored = true;
        assertEquals("yes", provider.saveState().getString("kept"));
        assertFalse(provider.restored);
        // Two checks of the same kind on the same activity give the identical result object.
        assertSame(new ActivityEmbeddingCheck(1, activity).getResult(), new ActivityEmbeddingCheck(1, activity).getResult());
    }
}
