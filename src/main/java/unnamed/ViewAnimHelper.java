/*
 * Forwards transition alpha reads and writes and bounds changes straight to the API 29 View
 * methods: the alpha pair goes through the single shared instance, and bounds through a static
 * call.
 */
package unnamed;

import android.view.View;

/**
 * The view properties transitions animate behind the view's own (API 29).
 */
public final class ViewAnimHelper {
    public static final ViewAnimHelper impl = new ViewAnimHelper();

    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
