package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

/**
 * A straight line of a shape path to (x, y), given in the shape's own coordinates.
 */
public final class LineOperation extends ShapePath.PathOperation {
    public float x;
    public float y;

    @Override
    public void applyToPath(Matrix transform, Path path) {
        transform.invert(matrix);
        path.transform(matrix);
        path.lineTo(x, y);
        path.transform(transform);
    }
}
