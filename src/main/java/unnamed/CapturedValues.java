package unnamed;

import android.view.View;

import androidx.transition.TransitionValues;

import java.util.ArrayList;

/** A view's values captured for transitions, and the transitions that captured them. */
public final class CapturedValues extends TransitionValues {
    public final ArrayList<PaneAnimationSpec> targets = new ArrayList<>();

    public CapturedValues(View view) {
        super(view);
    }
}
