package com.fenvoro.citrus;

import android.view.View;

import unnamed.CompositorHolder;
import unnamed.ViewListener;

/**
 * Keeps a page's selection popup where the selection is: each new layout of the page's container
 * asks the callback to place the popup again.
 */
public final class SelectionPopupController implements View.OnLayoutChangeListener {
    public ViewListener callback;

    public SelectionPopupController(CompositorHolder compositor) {
        compositor.webContents.setUserData(SelectionPopupController.class, this);
        compositor.container.addOnLayoutChangeListener(this);
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean moved = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
        if (moved && callback != null) {
            callback.showSelectionPopup();
        }
    }
}
