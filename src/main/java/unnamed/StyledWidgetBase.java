package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings of a widget read from its style; reset() puts them back to their defaults.
 */
public abstract class StyledWidgetBase {
    public final Context context;

    public StyledWidgetBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
    }

    public abstract void reset();
}
