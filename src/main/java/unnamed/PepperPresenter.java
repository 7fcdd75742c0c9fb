package unnamed;

import android.view.SurfaceView;

/**
 * Shows a plug-in's output on a surface; after a resize the surface is laid out again and the
 * frame state starts over.
 */
public final class PepperPresenter {
    public SurfaceView surfaceView;
    public int frameCount;

    public final void refreshSurface() {
        if (surfaceView != null) {
            surfaceView.requestLayout();
        }
    }

    public final void reset() {
        frameCount = 0;
    }
}
