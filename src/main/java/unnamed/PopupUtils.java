/*
 * Static helper that returns PopupWindow.getMaxAvailableHeight for an anchor, offset and
 * bottom-decorations flag.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupUtils {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOffset,ignoreBottomDecorations);
    }
}
