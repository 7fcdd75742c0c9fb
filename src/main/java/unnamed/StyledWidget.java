/*
 * A StyledWidgetBase subclass that passes context, attributes, default style attribute and default
 * style resource through unchanged, adding the int fields mode, stateFlags and count.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class StyledWidget extends StyledWidgetBase {
    public int mode;
    public int stateFlags;
    public int count;

    public StyledWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override // unnamed.StyledWidgetBase
    public final void reset() {
    }
}
