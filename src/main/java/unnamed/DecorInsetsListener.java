/*
 * Handles window insets for a WindowDelegate. It places the action mode bar below the top system
 * inset, keeps a status guard view sized to that inset and colored for light or dark status bars,
 * and may consume the top inset before passing the insets on. It is also the menu presenter
 * callback: it forwards menu close to the host and sub-menu opening to the window callback. All
 * the state it reads and writes (the rects, the guard view and the margins) lives on the host.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.fenvoro.puffinCloudBrowser.R;

import java.lang.reflect.Method;

public final class DecorInsetsListener implements OnApplyWindowInsetsListener, MenuPresenter.Callback {
    public final WindowDelegate host;

    public DecorInsetsListener(WindowDelegate host) {
        this.host = host;
    }

    /**
     * Lets the host react to the menu closing; the closing flag is not used.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closing) {
        this.host.onMenuModeChange(menu);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kept unchanged so the end of the method can tell whether the top inset changed and a
        // replaced insets object is needed.
        int originalTop = insets.getSystemWindowInsetTop();
        WindowDelegate host = this.host;
        int newTop = insets.getSystemWindowInsetTop();
        View actionModeView = host.actionModeView;
        boolean showStatusGuard;
        // Only an action mode view with margin params can be moved. Otherwise showStatusGuard
        // stays false, so an existing guard is hidden and the insets pass through unchanged.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) host.actionModeView.getLayoutParams();
            boolean marginsChanged;
            if (host.actionModeView.isShown()) {
                // Both rects are allocated together on first use and reused on later passes.
                if (host.insetsRect == null) {
                    host.insetsRect = new Rect();
                    host.localInsetsRect = new Rect();
                }

                Rect insetsRect = host.insetsRect;
                Rect localInsetsRect = host.localInsetsRect;
                insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup subDecor = host.subDecor;
                Method computeFitSystemWindows = ViewUtilsHelper.computeFitSystemWindowsMethod;
                // When the reflective method is null, the raw system insets are used. An invoke
                // failure is logged and the unadjusted values are kept.
                if (computeFitSystemWindows != null) {
                    try {
                        computeFitSystemWindows.invoke(subDecor, insetsRect, localInsetsRect);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }

                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                // The root window insets supply the guard's side margins; when none are available
                // both default to 0.
                WindowInsetsCompat rootInsets = RootInsetsHelper.getRootWindowInsets(host.subDecor);
                int rootLeft = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetLeft();
                int rootRight = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetRight();
                // Margins are written only when they differ, so setLayoutParams further down runs
                // only on a real change.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = true;
                }

                Context context = host.context;
                // A guard is created only when there is a top inset. It is full width (-1), as
                // tall as the new top margin, has gravity 51 (top plus left) and takes its side
                // margins from the root insets. It starts gone (8) and is appended as the last
                // child of the sub decor.
                if (top > 0 && host.statusGuard == null) {
                    host.statusGuard = new View(context);
                    host.statusGuard.setVisibility(8);
                    FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    guardParams.leftMargin = rootLeft;
                    guardParams.rightMargin = rootRight;
                    host.subDecor.addView(host.statusGuard, -1, guardParams);
                } else {
                    // An existing guard is resized whenever its height or side margins differ,
                    // including down to height 0 when the top inset is gone.
                    View statusGuard = host.statusGuard;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        int topMargin = layoutParams.topMargin;
                        if (guardParams.height != topMargin || guardParams.leftMargin != rootLeft
                                || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            host.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }

                View statusGuard = host.statusGuard;
                // The guard is marked for showing whenever one exists at this point, even with
                // zero height.
                showStatusGuard = statusGuard != null;
                // The color is chosen only while the guard is not yet visible (0), so it is
                // refreshed when the guard is about to be shown, not on every pass.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    View guard = host.statusGuard;
                    // 0x2000 is the light status bar flag.
                    guard.setBackgroundColor((ViewApiHelper.getWindowSystemUiVisibility(guard) & 0x2000) != 0
                            ? ColorHelper.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ColorHelper.getColor(context, R.color.abc_decor_view_status_guard));
                }

                // Unless action mode overlays the content, the guard covers the status area, so
                // the top inset is consumed. Example: a 63 px top inset, with a guard and no
                // overlay, reaches the children as 0.
                if (!host.overlayActionMode && showStatusGuard) {
                    newTop = 0;
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                showStatusGuard = false;
                marginsChanged = true;
            } else {
                showStatusGuard = false;
                marginsChanged = false;
            }

            // Only a real margin change triggers setLayoutParams and the relayout it requests.
            if (marginsChanged) {
                host.actionModeView.setLayoutParams(layoutParams);
            }
        } else {
            showStatusGuard = false;
        }

        View statusGuard = host.statusGuard;
        // Visibility is applied here once for every branch: VISIBLE (0) or GONE (8).
        if (statusGuard != null) {
            statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }

        // A new insets object is built only when the top value changed; left, right and bottom are
        // copied from the original.
        return ViewCompatHelper.dispatchApplyWindowInsets(view, originalTop != newTop
                ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                : insets);
    }

    /**
     * Forwards the sub-menu to the window callback as feature 108, and always reports it as
     * handled, even when there is no callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback = host.window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }

        return true;
    }
}
