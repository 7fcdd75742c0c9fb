package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/* Left out: imports of kinds 0 and 1, which reach the scanner views' private members.
import android.graphics.Rect;
import com.fenvoro.puffinCloudBrowser.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import java.util.List;
*/

/**
 * kind 0 drives a BarcodeView, 1 a CameraPreview, and any other kind a MessengerConnection.
 */
public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            /* Left out: zxing-android-embedded's result and preview handlers read and write the
               private fields of BarcodeView (callback, decodeMode) and CameraPreview (previewSize,
               containerSize, surfaceRect, framingRect, previewFramingRect, ...), which have no
               public setters.
            case 0: {
                int what = msg.what;
                boolean handled = true;
                BarcodeView barcodeView = (BarcodeView) this.target;
                if (what == R.id.zxing_decode_succeeded) {
                    SessionState result = (SessionState) msg.obj;
                    if (result != null) {
                        ScanResultListener listener = barcodeView.I;
                        // Results go out only while a listener is set and H is not 1.
                        if (listener != null && barcodeView.H != 1) {
                            listener.onResult(result);
                            // A single-scan view stops decoding after its first result.
                            if (barcodeView.H == 2) {
                                // H = 1 with a null listener drops any result messages still
                                // queued.
                                barcodeView.H = 1;
                                barcodeView.I = null;
                                barcodeView.k();
                            }
                        }
                    }
                } else if (what != R.id.zxing_decode_failed) {
                    if (what == R.id.zxing_possible_result_points) {
                        List points = (List) msg.obj;
                        ScanResultListener listener = barcodeView.I;
                        if (listener != null && barcodeView.H != 1) {
                            listener.onPossibleResultPoints(points);
                        }
                    } else {
                        handled = false;
                    }
                }
                return handled;
            }
            case 1: {
                int what = msg.what;
                boolean handled = false;
                CameraPreview cameraPreview = (CameraPreview) this.target;
                if (what == R.id.zxing_prewiew_size_ready) {
                    Dimensions previewSize = (Dimensions) msg.obj;
                    cameraPreview.t = previewSize;
                    Dimensions containerSize = cameraPreview.s;
                    if (containerSize != null) {
                        PreviewConfig config;
                        // Cached rects are cleared before throwing, so no stale framing survives.
                        if (previewSize == null || (config = cameraPreview.q) == null) {
                            cameraPreview.x = null;
                            cameraPreview.w = null;
                            cameraPreview.u = null;
                            throw new IllegalStateException("containerSize or previewSize is not set yet");
                        }
                        Rect surfaceRect = ((PreviewStrategy) config.strategy).computeFrame(previewSize, (Dimensions) config.viewfinderSize);
                        // An empty surface rect skips framing, but layout is still requested.
                        if (surfaceRect.width() > 0 && surfaceRect.height() > 0) {
                            cameraPreview.u = surfaceRect;
                            Rect containerRect = new Rect(0, 0, containerSize.width, containerSize.height);
                            Rect surface = cameraPreview.u;
                            Rect frame = new Rect(containerRect);
                            frame.intersect(surface);
                            if (cameraPreview.y != null) {
                                // A fixed framing size is centred; max(0, …) keeps a smaller frame
                                // from growing. Example: 1080x1920 with 600x600 insets by 240 and
                                // 660.
                                frame.inset(Math.max(0, (frame.width() - cameraPreview.y.width) / 2), Math.max(0, (frame.height() - cameraPreview.y.height) / 2));
                            } else {
                                // Margin is fraction z of the shorter side; the frame is then
                                // squared by trimming height. Example: 1000x1500, z 0.1: margin
                                // 100, giving 800x1300, then inset 250 to 800x800.
                                int margin = (int) Math.min(frame.width() * cameraPreview.z, frame.height() * cameraPreview.z);
                                frame.inset(margin, margin);
                                if (frame.height() > frame.width()) {
                                    frame.inset(0, (frame.height() - frame.width()) / 2);
                                }
                            }
                            cameraPreview.w = frame;
                            // Map the framing rectangle from view coordinates into preview coordinates.
                            Rect relativeFrame = new Rect(cameraPreview.w);
                            Rect currentSurface = cameraPreview.u;
                            relativeFrame.offset(-currentSurface.left, -currentSurface.top);
                            int previewWidth = previewSize.width;
                            int previewHeight = previewSize.height;
                            // Scales by preview/surface size with truncating integer division.
                            // Example: left 200, preview 500, surface 1000 gives 100.
                            cameraPreview.x = new Rect(relativeFrame.left * previewWidth / cameraPreview.u.width(), relativeFrame.top * previewHeight / cameraPreview.u.height(), relativeFrame.right * previewWidth / cameraPreview.u.width(), relativeFrame.bottom * previewHeight / cameraPreview.u.height());
                            // A frame that scales down to nothing clears both rects.
                            if (cameraPreview.x.width() > 0 && cameraPreview.x.height() > 0) {
                                cameraPreview.F.e();
                            } else {
                                cameraPreview.x = null;
                                cameraPreview.w = null;
                                Log.w("CameraPreview", "Preview frame is too small");
                            }
                        }
                        cameraPreview.requestLayout();
                        cameraPreview.h();
                    }
                    // Only the size-ready message returns true. Error and closed messages are
                    // acted on but return false.
                    handled = true;
                } else if (what == R.id.zxing_camera_error) {
                    Exception exception = (Exception) msg.obj;
                    // Errors are forwarded only while g is set, after d() runs.
                    if (cameraPreview.g != null) {
                        cameraPreview.d();
                        cameraPreview.F.c(exception);
                    }
                } else if (what == R.id.zxing_camera_closed) {
                    cameraPreview.F.a();
                }
                return handled;
            }
            */
            default: {
                MessengerConnection connection = (MessengerConnection) this.target;
                connection.getClass();
                // arg1 carries the request id.
                int requestId = msg.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    StringBuilder sb = new StringBuilder(41);
                    sb.append("Received response to request: ");
                    sb.append(requestId);
                    Log.d("MessengerIpcClient", sb.toString());
                }
                PendingRequest request;
                // Lookup and removal share the connection lock, so a request completes at most
                // once. Unknown ids are logged and consumed.
                synchronized (connection) {
                    request = (PendingRequest) connection.pendingRequests.get(requestId);
                    if (request == null) {
                        StringBuilder sb2 = new StringBuilder(50);
                        sb2.append("Received response for unknown request: ");
                        sb2.append(requestId);
                        Log.w("MessengerIpcClient", sb2.toString());
                        return true;
                    }
                    connection.pendingRequests.remove(requestId);
                    connection.checkIdle();
                }
                Bundle data = msg.getData();
                if (data.getBoolean("unsupported", false)) {
                    // The "unsupported" flag fails the request with code 4 instead of delivering
                    // data.
                    request.fail(new RequestException(4, "Not supported by GmsCore"));
                } else {
                    Bundle bundle = data.getBundle("data");
                    if (bundle == null) {
                        // A missing data bundle becomes Bundle.EMPTY, so the result is never null.
                        bundle = Bundle.EMPTY;
                    }
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String requestText = String.valueOf(request);
                        String bundleText = String.valueOf(bundle);
                        StringBuilder sb3 = new StringBuilder(requestText.length() + 16 + bundleText.length());
                        sb3.append("Finishing ");
                        sb3.append(requestText);
                        sb3.append(" with ");
                        sb3.append(bundleText);
                        Log.d("MessengerIpcClient", sb3.toString());
                    }
                    request.resultSource.setResult(bundle);
                }
                return true;
            }
        }
    }
}
