package unnamed;

import com.google.android.material.shape.ShapePath;

/**
 * The shadow edge along an arc of a shape path.
 */
public final class ArcSegment {
    public final ShapePath.PathArcOperation arc;

    public ArcSegment(ShapePath.PathArcOperation arc) {
        this.arc = arc;
    }
}
