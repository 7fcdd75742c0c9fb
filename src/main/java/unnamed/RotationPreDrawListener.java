/*
 * Before each draw, compares the view's rotation with the controller's cached value. Only when
 * they differ does it store the new value and call onRotationChanged. Returning true lets the draw
 * go ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RotatingViewController owner;

    public RotationPreDrawListener(RotatingViewController controller) {
        this.owner = controller;
    }

    @Override
    public final boolean onPreDraw() {
        RotatingViewController controller = this.owner;
        float rotation = controller.view.getRotation();
        if (controller.rotation != rotation) {
            controller.rotation = rotation;
            controller.onRotationChanged();
        }
        return true;
    }
}
