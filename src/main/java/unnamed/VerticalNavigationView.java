/*
 * Lays out navigation bar items in a single vertical column. onMeasure gives each item a height
 * that is the smaller of itemMinimumHeight (or the width, when that is -1) and an even share of
 * the available height. In shifting mode the selected item is measured first and the others reuse
 * its height. onLayout stacks visible children top to bottom at full width. The two setters
 * trigger a new layout only when the value actually changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public final class VerticalNavigationView extends NavigationBarMenuView {

    /**
     * -1 means unset, and the item height then starts from the width instead.
     */
    public int itemMinimumHeight = -1;
    /**
     * Match-parent width and wrap-content height; getMenuGravity and setMenuGravity read and
     * change its gravity.
     */
    public final FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(-1, -2);

    public VerticalNavigationView(Context context) {
        super(context);
        this.menuLayoutParams.gravity = 49;
        setLayoutParams(menuLayoutParams);
        setItemActiveIndicatorResizeable(true);
    }

    public final int measureOtherChildren(int itemWidthMeasureSpec,
                                       int heightMeasureSpec, int childCount, View excluded) {
        int itemHeightMeasureSpec;
        int i = 0;
        // An excluded view was already measured; the rest reuse its height.
        if (excluded == null) {
            // heightMeasureSpec is already a plain size here, because onMeasure passes it that
            // way. With width 300, itemMinimumHeight -1, height 800 and 4 items, the size is
            // min(300, 200) = 200. max(1, …) keeps the division valid when the count is 0.
            itemHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            Math.min(
                                    this.itemMinimumHeight == -1 ? MeasureSpec.getSize(itemWidthMeasureSpec) : this.itemMinimumHeight,
                                    heightMeasureSpec / Math.max(1, childCount)),
                            MeasureSpec.UNSPECIFIED);
        } else {
            itemHeightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(excluded.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
        }
        // Measure every visible child other than the excluded one and sum their heights.
        int childCount2 = getChildCount();
        for (int i2 = 0; i2 < childCount2; i2++) {
            View child = getChildAt(i2);
            if (child != excluded) {
                if (child.getVisibility() != 8) {
                    child.measure(itemWidthMeasureSpec, itemHeightMeasureSpec);
                    i += child.getMeasuredHeight();
                }
            }
        }
        return i;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpec2 = MeasureSpec.getSize(heightMeasureSpec);
        int activeCount = getMenu().getVisibleItems().size();
        int height;
        // One item, or a non-shifting label mode, splits the height evenly across all visible
        // items; otherwise the selected item is measured on its own first.
        if (activeCount <= 1 || !isShifting(getLabelVisibilityMode(), activeCount)) {
            height =
                    measureOtherChildren(widthMeasureSpec, heightMeasureSpec2, activeCount, /* excluded= */ null);
        } else {
            int height0 = 0;
            View child = getChildAt(getSelectedItemPosition());
            // With no child at the selected position, excluded stays null below, so every item
            // gets the even share.
            if (child != null) {
                int itemHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                                Math.min(
                                        itemMinimumHeight == -1 ? MeasureSpec.getSize(widthMeasureSpec) : itemMinimumHeight,
                                        heightMeasureSpec2 / Math.max(1, activeCount)),
                                MeasureSpec.UNSPECIFIED);
                if (child.getVisibility() != 8) {
                    child.measure(widthMeasureSpec, itemHeightMeasureSpec);
                    height0 = child.getMeasuredHeight();
                }
                heightMeasureSpec2 =
                        heightMeasureSpec2 - height0;
                activeCount--;
            }
            height =
                    height0
                            + measureOtherChildren(widthMeasureSpec, heightMeasureSpec2, activeCount, /* excluded= */ child);
        }
        // resolveSizeAndState reconciles the summed height with the incoming spec; for example,
        // 600 summed under an EXACTLY 800 spec gives 800.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec), View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    public final void onLayout(boolean b, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = 0;
        for (int i7 = 0; i7 < childCount; i7++) {
            View child = getChildAt(i7);
            if (child.getVisibility() != 8) {
                // Each visible child starts where the previous one ended, so heights 100 and 120
                // give tops 0 and 100.
                int measuredHeight = child.getMeasuredHeight() + i6;
                child.layout(0, i6, i5, measuredHeight);
                i6 = measuredHeight;
            }
        }
    }

    @Override
    public final NavigationBarItemView createNavigationBarItemView(Context context) {
        return new RailItemView(context);
    }

    public int getItemMinimumHeight() {
        return this.itemMinimumHeight;
    }

    public void setItemMinimumHeight(int i) {
        if (this.itemMinimumHeight != i) {
            this.itemMinimumHeight = i;
            // A different minimum height changes measurement, so a new layout pass is requested;
            // an equal value is ignored.
            requestLayout();
        }
    }

    public int getMenuGravity() {
        return this.menuLayoutParams.gravity;
    }

    public void setMenuGravity(int i) {
        if (this.menuLayoutParams.gravity != i) {
            this.menuLayoutParams.gravity = i;
            // Setting the same params object again is what applies the new gravity.
            setLayoutParams(this.menuLayoutParams);
        }
    }

}
