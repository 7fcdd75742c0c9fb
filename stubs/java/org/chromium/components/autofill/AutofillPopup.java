// Stand-in for Chromium's org.chromium.components.autofill.AutofillPopup (the engine's Java library is
// not available).
package org.chromium.components.autofill;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.chromium.ui.DropdownPopupWindow;

/** The autofill suggestions shown under a form field; a tap hands the row's index to the delegate. */
public class AutofillPopup extends DropdownPopupWindow {
    private final Context mContext;
    private final AutofillDelegate mDelegate;

    public AutofillPopup(Context context, View anchorView, AutofillDelegate delegate) {
        super(context, anchorView);
        mContext = context;
        mDelegate = delegate;
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mDelegate.suggestionSelected(position);
            dismiss();
        });
        mPopup.setOnDismissListener(mDelegate::dismissed);
    }

    /** Shows the suggestions; an empty list hides the popup. */
    public void filterAndShow(AutofillSuggestion[] suggestions, boolean isRtl) {
        if (suggestions.length == 0) {
            dismiss();
            return;
        }
        mPopup.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, suggestions));
        mPopup.show();
        if (mPopup.getListView() != null) {
            mPopup.getListView().setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }
}
