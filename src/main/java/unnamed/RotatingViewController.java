package unnamed;

import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Keeps a button's shape shadow turned with the view: RotationPreDrawListener reports each change.
 */
public final class RotatingViewController {
    public final View view;
    public final MaterialShapeDrawable shape;
    public float rotation;

    public RotatingViewController(View view, MaterialShapeDrawable shape) {
        this.view = view;
        this.shape = shape;
        this.rotation = view.getRotation();
    }

    public void onRotationChanged() {
        shape.setShadowCompatRotation((int) rotation);
    }
}
