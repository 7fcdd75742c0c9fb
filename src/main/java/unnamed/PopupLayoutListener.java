package unnamed;

import android.view.ViewTreeObserver;

/**
 * On each layout pass moves the popup along with its anchor, or dismisses it once the anchor is
 * no longer shown.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AnchoredPopup popup;

    public PopupLayoutListener(AnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.anchorView.isShown()) {
            popup.update(popup.anchorView, -1, -1);
        } else {
            popup.dismiss();
        }
    }
}
