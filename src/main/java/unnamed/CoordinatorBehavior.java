/*
 * Base set of layout, measuring, touch, nested-scroll and saved-state callbacks for a view inside
 * a CoordinatorLayout, each with a default so a subclass overrides only what it needs. Every
 * boolean method returns false. Every void method is empty except onNestedScroll.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean blocksInteractionBelow(View view) {
        return false;
    }

    public boolean isDependentView(View view, View view2) {
        return false;
    }

    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        return false;
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, View view3, int i, int i2) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View view, Rect rect, boolean z) {
        return false;
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    /**
     * Returns the shared empty base state rather than null, so callers that store or pass the
     * result on always get a Parcelable.
     */
    public Parcelable onSaveInstanceState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View view, View target, int i) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
    }

    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view) {
    }

    /**
     * Adds the second and third int arguments into the two slots of consumed, so those amounts are
     * reported as taken. consumed must hold at least two entries. For example, consumed {1, 0}
     * with i2 = 3 and i3 = -4 becomes {4, -4}. The first int argument is not used.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3, int[] consumed) {
        consumed[0] = consumed[0] + i2;
        consumed[1] = consumed[1] + i3;
    }

    public boolean prepareInsetRect(View view, Rect rect) {
        return false;
    }

    public void reset() {
    }
}
