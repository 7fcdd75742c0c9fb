// Stand-in for the device's window extensions (see WindowLayoutComponent).
package androidx.window.extensions.layout;

import java.util.List;

/** The display features (folds, hinges) that cross an activity's window. */
public final class WindowLayoutInfo {
    private final List<DisplayFeature> displayFeatures;

    public WindowLayoutInfo(List<DisplayFeature> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List<DisplayFeature> getDisplayFeatures() {
        return displayFeatures;
    }
}
