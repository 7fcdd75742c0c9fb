package unnamed;

import android.os.Handler;

/**
 * State shared by camera tasks; the close task sets closed even when releasing the camera fails.
 */
public final class CameraSession {
    public IndexHolder frameListener;
    public static final int DEFAULT_FLAGS = 0;
    public Handler cameraHandler;
    public CameraHandlerThread stateHolder;
    public CameraController cameraWrapper;
    public boolean previewing;
    public DeferredTask closeTask;
    public MultiTaskRunnable stopTask;
    public HideUiRunnable startTask;
    public Handler callbackHandler;
    public NotificationPreferences previewCallback;
    public boolean closed;
    public PreviewConfig autoFocus;
}
