// Stand-in for Chromium's org.chromium.ui.base.ViewAndroidDelegate (the engine's Java library is not
// available).
package org.chromium.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Hands out anchor views inside the page's container and places them where the page says. */
public class ViewAndroidDelegate {
    private final ViewGroup mContainerView;

    protected ViewAndroidDelegate(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public static ViewAndroidDelegate createBasicDelegate(ViewGroup containerView) {
        return new ViewAndroidDelegate(containerView);
    }

    public View acquireView() {
        if (mContainerView == null) {
            return null;
        }
        View anchor = new View(mContainerView.getContext());
        mContainerView.addView(anchor);
        return anchor;
    }

    /** Places the anchor at (leftMargin, topMargin) with the given size in pixels. */
    public void setViewPosition(View anchorView, float x, float y, float width, float height,
            int leftMargin, int topMargin) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(width), Math.round(height));
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        anchorView.setLayoutParams(lp);
    }
}
