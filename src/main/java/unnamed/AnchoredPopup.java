package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup shown below its anchor view; PopupLayoutListener keeps it there while the anchor is on
 * screen.
 */
public class AnchoredPopup extends PopupWindow {
    public View anchorView;

    public AnchoredPopup(Context context) {
        super(context);
    }
}
