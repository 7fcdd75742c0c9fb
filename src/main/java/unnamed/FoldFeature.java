package unnamed;

import android.graphics.Rect;

import androidx.window.layout.FoldingFeature;

/**
 * A fold or hinge across an activity's window, as the window library reports it.
 */
public final class FoldFeature implements FoldingFeature {
    public final Rect bounds;
    public final boolean hinge;
    public final State state;

    public FoldFeature(Rect bounds, boolean hinge, State state) {
        this.bounds = bounds;
        this.hinge = hinge;
        this.state = state;
    }

    @Override
    public Rect getBounds() {
        return new Rect(bounds);
    }

    // A hinge always splits the window; a fold only while half opened.
    @Override
    public boolean isSeparating() {
        return hinge || state == State.HALF_OPENED;
    }

    // A hinge with an area hides content; a fold line does not.
    @Override
    public OcclusionType getOcclusionType() {
        return hinge && bounds.width() > 0 && bounds.height() > 0 ? OcclusionType.FULL : OcclusionType.NONE;
    }

    @Override
    public Orientation getOrientation() {
        return bounds.width() > bounds.height() ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    @Override
    public State getState() {
        return state;
    }
}
