package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves a tab layout's selection indicator between two tabs.
 */
public abstract class IndicatorInterpolatorBase {
    public final int type;

    protected IndicatorInterpolatorBase(int type) {
        this.type = type;
    }

    /**
     * The bounds of a tab view in its strip, or an empty rect for no tab.
     */
    public static RectF indicatorBounds(TabLayout tabLayout, View tab) {
        return tab == null ? new RectF() : new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public abstract void interpolateIndicator(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator);
}
