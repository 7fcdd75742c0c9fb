/*
 * Shared state of one camera session: its handlers, the camera manager, the tasks posted for it,
 * and its previewing and closed flags.
 */
package unnamed;

import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSurface;
import com.journeyapps.barcodescanner.camera.DisplayConfiguration;

public final class CameraSession {
    public IndexHolder frameListener;
    public static final int DEFAULT_FLAGS = 0;
    public Handler cameraHandler;
    public CameraHandlerThread stateHolder;
    public CameraManager cameraWrapper;
    public boolean previewing;
    public DeferredTask closeTask;
    public MultiTaskRunnable stopTask;
    public HideUiRunnable startTask;
    public Handler callbackHandler;
    public CameraSurface previewCallback;
    /**
     * The close task sets this to true after stopping and releasing the camera, even when that
     * closing threw.
     */
    public boolean closed;
    public DisplayConfiguration autoFocus;
}
