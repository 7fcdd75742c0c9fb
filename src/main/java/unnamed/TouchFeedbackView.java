package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The circle drawn where the user tapped a page, removed once its animation ends.
 */
public final class TouchFeedbackView extends ImageView {
    public Handler handler;
    public int radius;

    public TouchFeedbackView(Context context) {
        super(context);
    }

    public final int getRadius() {
        return radius;
    }

    public final void remove() {
        clearAnimation();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
