/*
 * Builds a 250 ms slide of the panel's content along Y, between just below its resting place and
 * the place itself; the animator is not started.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that slides its content in from the bottom (or out again).
 */
public final class PanelView extends FrameLayout {
    public View contentView;

    public PanelView(Context context) {
        super(context);
    }

    public final AnimatorSet createAnimator(boolean show) {
        AnimatorSet set = new AnimatorSet();
        // The height is read when the animator is built, so the content must be laid out first; at
        // height 0 nothing moves.
        float height = contentView.getHeight();
        set.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, show ? height : 0f, show ? 0f : height));
        set.setDuration(250L);
        return set;
    }
}
