/*
 * Popup for menus driven by an androidx.appcompat.widget.b presenter. The MenuModel constructor
 * sets mode 1 and a fixed gravity. The SubMenuModel constructor sets mode 0 and may move the
 * anchor. Both install presenter.D as the presenter callback, and onPopupDismissed uses mode to
 * pick which presenter fields to reset.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinCloudBrowser.R;

public final class OverflowMenuPopup extends MenuPopupBase {
    /**
     * 1 from the MenuModel constructor and 0 from the SubMenuModel one; read only by
     * onPopupDismissed.
     */
    public final int mode;
    public final androidx.appcompat.widget.b presenter;

    public OverflowMenuPopup(androidx.appcompat.widget.b presenter, Context context, MenuModel menu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, view, true);
        this.mode = 1;
        this.presenter = presenter;
        this.gravity = 8388613;
        this.presenterCallback = presenter.D;
        PresenterCallback callback = (PresenterCallback) this.presenterCallback;
        MenuPopupView popup = this.popup;
        // The callback reaches the popup now only if the popup already exists.
        if (popup != null) {
            popup.setPresenterCallback(callback);
        }
    }

    @Override
    public final void onPopupDismissed() {
        // Mode 0 clears presenter.A and zeroes presenter.E. Mode 1 calls close(true) on
        // presenter.i when it is set and clears presenter.z. Both then run the base dismissal.
        switch (this.mode) {
            case 0:
                this.presenter.A = null;
                this.presenter.E = 0;
                super.onPopupDismissed();
                return;
            default:
                androidx.appcompat.widget.b bVar = this.presenter;
                MenuModel menu = bVar.i;
                if (menu != null) {
                    menu.close(true);
                }
                bVar.z = null;
                super.onPopupDismissed();
                return;
        }
    }

    public OverflowMenuPopup(androidx.appcompat.widget.b presenter, Context context, SubMenuModel menu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, view, false);
        this.mode = 0;
        this.presenter = presenter;
        // For a submenu whose item is not an action button, the anchor becomes presenter.p, or
        // presenter.n when p is null.
        if (!menu.item.isActionButton()) {
            View overflowButton = presenter.p;
            anchorView = overflowButton == null ? (View) presenter.n : overflowButton;
        }

        this.presenterCallback = presenter.D;
        PresenterCallback callback = (PresenterCallback) this.presenterCallback;
        MenuPopupView popup = this.popup;
        if (popup != null) {
            popup.setPresenterCallback(callback);
        }
    }
}
