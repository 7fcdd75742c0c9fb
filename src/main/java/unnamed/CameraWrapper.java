package unnamed;

import android.hardware.Camera;

/**
 * An open camera and its preview.
 */
public final class CameraWrapper {
    public Camera camera;
    public boolean previewing;

    public final void startPreview() {
        camera.startPreview();
        previewing = true;
    }
}
