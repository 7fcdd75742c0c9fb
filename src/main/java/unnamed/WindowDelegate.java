package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A window's own decor (sub-decor with an action-mode bar and a status guard) and its menu panels:
 * invalidated panels (pendingFeatures bits: 1 the options panel, 4096 the action bar) are rebuilt
 * together later (MultiTaskRunnable kind 1); Back closes an open panel.
 */
public final class WindowDelegate {
    public static final class Panel {
        public final int featureId;
        public boolean isOpen;
        public boolean refreshMenu;

        public Panel(int featureId) {
            this.featureId = featureId;
        }
    }

    public Context context;
    public Window window;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public boolean overlayActionMode;
    public int pendingFeatures;
    public boolean hasPending;
    public final SparseArray<Panel> panels = new SparseArray<>();

    public final Panel getPanel(int featureId) {
        Panel panel = panels.get(featureId);
        if (panel == null) {
            panel = new Panel(featureId);
            panels.put(featureId, panel);
        }
        return panel;
    }

    /** The panel's menu is rebuilt the next time it opens. */
    public final void invokePanelFeature(int featureId) {
        getPanel(featureId).refreshMenu = true;
    }

    public final void closePanel(Panel panel, boolean notify) {
        if (!panel.isOpen) {
            return;
        }
        panel.isOpen = false;
        if (notify && window != null && window.getCallback() != null) {
            window.getCallback().onPanelClosed(panel.featureId, null);
        }
    }

    /** A menu changed while shown: the options panel is rebuilt with the next frame. */
    public final void onMenuModeChange(MenuBuilder menu) {
        pendingFeatures |= 1;
        if (!hasPending && subDecor != null) {
            hasPending = true;
            subDecor.postOnAnimation(new MultiTaskRunnable(1, this));
        }
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        Panel panel = panels.get(0);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && panel != null && panel.isOpen) {
            closePanel(panel, true);
            return true;
        }
        return false;
    }
}
