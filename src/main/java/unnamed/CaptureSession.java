package unnamed;

import android.app.Activity;

/**
 * A barcode capture screen; finishing it closes its activity with the result set before.
 */
public final class CaptureSession {
    public Activity activity;

    public final void finishCapture() {
        activity.finish();
    }
}
