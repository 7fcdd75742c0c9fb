/*
 * Trims the keyword chips after each global layout. It runs only for kind 0, and only when the
 * number of flex lines differs from the count cached in the layout's layoutState.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * kind 0: after a layout of the keyword chips, at most MAX_LINES lines of them stay shown.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int MAX_LINES = 2;

    public final int kind;
    public final SuggestionFlexboxLayout layout;

    public ViewLayoutListener(int kind, SuggestionFlexboxLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind != 0) {
            return;
        }
        int lines = layout.getFlexLines().size();
        // Caching the line count stops the hiding from rerunning on every layout pass.
        if (lines == layout.layoutState) {
            return;
        }
        layout.layoutState = lines;
        // Example: lines of 3, 4 and 2 chips give shown = 7, so children 7 and 8 become GONE. The
        // next layout has 2 lines, which updates layoutState without hiding more.
        if (lines > MAX_LINES) {
            int shown = 0;
            for (int i = 0; i < MAX_LINES; i++) {
                shown += layout.getFlexLines().get(i).getItemCount();
            }
            for (int i = shown; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
