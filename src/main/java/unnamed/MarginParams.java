/*
 * Margin-aware layout parameters whose three constructors pass straight to the matching
 * MarginLayoutParams constructors: from XML attributes, from other params, or from a width and
 * height.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginParams extends ViewGroup.MarginLayoutParams {
    public MarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public MarginParams(int i, int i2) {
        super(i, i2);
    }
}
