/*
 * Passes two View calls straight through: posting an action for the next animation frame, and
 * reading the window's system UI flags.
 */
package unnamed;

import android.view.View;

/**
 * View calls of newer APIs.
 */
public final class ViewApiHelper {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static int getWindowSystemUiVisibility(View view) {
        return view.getWindowSystemUiVisibility();
    }
}
