// Stand-in for Chromium's org.chromium.ui.display.DisplayAndroid (the engine's Java library is not
// available).
package org.chromium.ui.display;

import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayAndroid {
    private final Display mDisplay;

    DisplayAndroid(Display display) {
        mDisplay = display;
    }

    /** Pixels per dip of this display. */
    public float getDipScale() {
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getRealMetrics(metrics);
        return metrics.density;
    }
}
