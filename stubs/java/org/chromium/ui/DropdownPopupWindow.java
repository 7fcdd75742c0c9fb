// Stand-in for Chromium's org.chromium.ui.DropdownPopupWindow (the engine's Java library is not
// available).
package org.chromium.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;

/** A list popup anchored at a view. */
public class DropdownPopupWindow {
    protected final ListPopupWindow mPopup;

    public DropdownPopupWindow(Context context, View anchorView) {
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(anchorView);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
