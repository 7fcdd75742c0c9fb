package unnamed;

import com.journeyapps.barcodescanner.camera.CameraManager;

/**
 * The ambient-light torch control of a camera: FlagRunnable kind 0 switches the controller's torch
 * on the camera thread.
 */
public final class OwnerHolder {
    public final CameraManager controller;

    public OwnerHolder(CameraManager controller) {
        this.controller = controller;
    }
}
