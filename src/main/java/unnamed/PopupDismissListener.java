/*
 * When the popup is dismissed, removes the stored global-layout listener from the popup's anchor
 * view's tree observer. The constructor takes a PopupLayoutListener and stores it under the
 * general listener type.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final AnchoredPopup popup;

    public PopupDismissListener(AnchoredPopup popup, PopupLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.popup.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Uses the deprecated removal name, which works on all API levels.
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
