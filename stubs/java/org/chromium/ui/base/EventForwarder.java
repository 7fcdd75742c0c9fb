// Stand-in for Chromium's org.chromium.ui.base.EventForwarder (the engine's Java library is not
// available). The engine hands it out; it passes touch events on to the view that shows the page.
package org.chromium.ui.base;

import android.view.MotionEvent;
import android.view.View;

public class EventForwarder {
    private final View mTarget;

    public EventForwarder(View target) {
        mTarget = target;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mTarget.onTouchEvent(event);
    }
}
