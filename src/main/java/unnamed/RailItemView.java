package unnamed;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;

/**
 * An item of a navigation rail: icon over label, never shorter than its suggested minimum height
 * when the rail measures it without a height limit.
 */
public final class RailItemView extends BottomNavigationItemView {
    public RailItemView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int height = Math.max(getMeasuredHeight(), getSuggestedMinimumHeight());
            setMeasuredDimension(getMeasuredWidthAndState(), resolveSizeAndState(height, heightMeasureSpec, 0));
        }
    }
}
