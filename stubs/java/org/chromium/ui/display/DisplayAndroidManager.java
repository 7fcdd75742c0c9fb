// Stand-in for Chromium's org.chromium.ui.display.DisplayAndroidManager (the engine's Java library is
// not available).
package org.chromium.ui.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.HashMap;
import java.util.Map;

public class DisplayAndroidManager {
    private static DisplayAndroidManager sInstance;

    private final Map<Integer, DisplayAndroid> mDisplays = new HashMap<>();

    public static synchronized DisplayAndroidManager getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayAndroidManager();
        }
        return sInstance;
    }

    public static Display getDefaultDisplayForContext(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return dm.getDisplay(Display.DEFAULT_DISPLAY);
    }

    /**
     * Entries here are cached per display id and never refreshed or dropped, whereas Chromium's
     * manager listens for display changes and removes displays that go away.
     */
    public DisplayAndroid getDisplayAndroid(Display display) {
        DisplayAndroid d = mDisplays.get(display.getDisplayId());
        if (d == null) {
            d = new DisplayAndroid(display);
            mDisplays.put(display.getDisplayId(), d);
        }
        return d;
    }
}
