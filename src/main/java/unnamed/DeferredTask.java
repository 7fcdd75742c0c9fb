package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;


import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.puffinCloudBrowser.R;
import com.journeyapps.barcodescanner.camera.CameraManager;

/**
 * Dispatches on taskId; target must be the type its case casts to. Other ids do nothing.
 */
public final class DeferredTask implements Runnable {
    public final int taskId;
    public final Object target;

    public DeferredTask(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    /**
     * The camera is released first. The session is then marked closed, the handler notified and
     * one open count dropped, even if releasing threw.
     */
    private void closeCamera() {
        try {
            Log.d("j8", "Closing camera");
            // stopPreview stops autofocus and the light sensor and drops the preview callback; close
            // releases the camera.
            CameraManager controller = ((CameraSession) this.target).cameraWrapper;
            controller.stopPreview();
            controller.close();
        } catch (Exception e) {
            Log.e("j8", "Failed to close camera", e);
        }
        ((CameraSession) this.target).closed = true;
        ((CameraSession) this.target).cameraHandler.sendEmptyMessage(R.id.zxing_camera_closed);
        CameraHandlerThread handlerThread = ((CameraSession) this.target).stateHolder;
        // Decremented under the lock; the thread stops only on the last close. For example, two
        // opens need two closes.
        synchronized (handlerThread.lock) {
            int i2 = handlerThread.openCount - 1;
            handlerThread.openCount = i2;
            if (i2 == 0) {
                handlerThread.stop();
            }
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 3:
                closeCamera();
                return;
            case 6:
                FindInPageView findInPageView = (FindInPageView) this.target;
                Context context = findInPageView.getContext();
                EditText editText = findInPageView.keywordText;
                // The keyboard is requested only when both context and keyword field exist.
                if (context != null && editText != null) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                    return;
                }
                return;
            case 8:
                ((MultiTabActivity) this.target).mEventBus.post(new BookmarksUpdatedEvent());
                return;
            case 9:
                NativePlayerView nativePlayerView = (NativePlayerView) this.target;
                // Polls on this thread once a second. Stops when the player is gone, in state 6,
                // 7, 8 or 9, or on any exception.
                while (true) {
                    MediaPlayer mediaPlayer = nativePlayerView.mediaPlayer;
                    if (mediaPlayer == null) {
                        return;
                    }
                    int playerState = nativePlayerView.playerState;
                    if (!(playerState == 9 || playerState == 7 || playerState == 8)) {
                        if (playerState == 6) {
                            return;
                        }
                        int currentPosition;
                        int startOffset;
                        try {
                            currentPosition = mediaPlayer.getCurrentPosition();
                            startOffset = nativePlayerView.startOffset;
                        } catch (Exception e2) {
                            e2.getMessage();
                            return;
                        }
                        // Once position plus offset passes zero, state 3 becomes 4 and tasks 11
                        // and 12 are posted, the second 50 ms later. This repeats every poll.
                        if (currentPosition + startOffset > 0) {
                            if (nativePlayerView.playerState == 3) {
                                nativePlayerView.playerState = 4;
                            }
                            nativePlayerView.uiHandler.post(new HideUiRunnable(11, this));
                            nativePlayerView.uiHandler.postDelayed(new MultiTaskRunnable(12, this), 50);
                        }
                        try {
                            // An interrupted sleep ends the loop rather than resuming.
                            Thread.sleep(1000);
                        } catch (Exception e3) {
                            e3.getMessage();
                            return;
                        }
                    } else {
                        return;
                    }
                }
            case 10:
                ((ActivityHelper) this.target).scrollHintView.setVisibility(View.GONE);
                return;
            case 14:
                UrlEditText urlEditText = ((UrlDismissListener) (this.target)).urlEditText;
                // The dropdown is shown unless ignoreDismiss is set.
                if (!urlEditText.ignoreDismiss) {
                    urlEditText.showDropDown();
                }
                return;
        }
    }
}
