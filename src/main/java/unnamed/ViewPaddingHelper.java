/*
 * Reads and sets a view's start and end padding, which follow the layout direction, so in
 * right-to-left layouts they take the place of right and left.
 */
package unnamed;

import android.view.View;

public final class ViewPaddingHelper {
    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
