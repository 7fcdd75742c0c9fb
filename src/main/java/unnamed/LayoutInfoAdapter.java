/*
 * Converts the window extensions' layout info for an activity into the androidx.window
 * WindowLayoutInfo. Only folding features that pass the type, state and span checks are kept, each
 * mapped to a FoldFeature.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public final class LayoutInfoAdapter {
    /**
     * The device's folds and hinges that cross the activity's window from one edge to the other;
     * features of an unknown type or posture, or lying in or covering the whole window, are
     * dropped.
     */
    public static WindowLayoutInfo translate(Activity activity, androidx.window.extensions.layout.WindowLayoutInfo info) {
        // The span tests below compare against these current window bounds rather than the display
        // size.
        Rect window = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        List<androidx.window.layout.DisplayFeature> features = new ArrayList<>();
        for (DisplayFeature feature : info.getDisplayFeatures()) {
            // Display features that are not FoldingFeature are skipped without further checks.
            if (!(feature instanceof FoldingFeature)) {
                continue;
            }
            FoldingFeature fold = (FoldingFeature) feature;
            Rect bounds = fold.getBounds();
            boolean knownType = fold.getType() == FoldingFeature.TYPE_FOLD || fold.getType() == FoldingFeature.TYPE_HINGE;
            boolean knownState = fold.getState() == FoldingFeature.STATE_FLAT || fold.getState() == FoldingFeature.STATE_HALF_OPENED;
            boolean fullWidth = bounds.width() == window.width();
            boolean fullHeight = bounds.height() == window.height();
            boolean point = bounds.width() == 0 && bounds.height() == 0;
            // The fullWidth != fullHeight test keeps only a feature spanning exactly one axis. In
            // a 1000x2000 window, bounds of 1000x0 pass; bounds of 1000x2000 fail because both are
            // true; bounds of 300x0 fail because both are false.
            if (knownType && knownState && !point && fullWidth != fullHeight) {
                // The hinge flag is true only for TYPE_HINGE. A state that is not FLAT becomes
                // HALF_OPENED, which knownState already limits to STATE_HALF_OPENED.
                features.add(new FoldFeature(bounds, fold.getType() == FoldingFeature.TYPE_HINGE,
                        fold.getState() == FoldingFeature.STATE_FLAT ? androidx.window.layout.FoldingFeature.State.FLAT
                                : androidx.window.layout.FoldingFeature.State.HALF_OPENED));
            }
        }
        // An empty list results when no feature passes the checks.
        return new WindowLayoutInfo(features);
    }
}
