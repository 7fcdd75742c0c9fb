/*
 * Sets an adapter's drop-down theme only when it differs by reference from the current one.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

public abstract class SpinnerThemeHelper {

    public static void applyDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme theme) {
        if (adapter.getDropDownViewTheme() != theme) {
            adapter.setDropDownViewTheme(theme);
        }
    }
}
