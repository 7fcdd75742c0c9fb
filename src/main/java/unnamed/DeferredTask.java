package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/* Left out: imports of the kinds below that reach library internals.
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.shamanland.fonticon.FontIconView;
*/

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
            /* Left out: 0 ActionBarOverlayLayout's show-bar runnable (package-private mActionBarTop and
               animator), 1 material BaseProgressIndicator's hide (package-private drawable
               visibility), 2 BottomSheetBehavior's settling tracker (private drag helper and state).
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.d();
                actionBarOverlayLayout.C = actionBarOverlayLayout.j.animate().translationY(0.0f).setListener(actionBarOverlayLayout.D);
                return;
            case 1:
                ProgressIndicatorView progressIndicator = (ProgressIndicatorView) this.target;
                ((VisibilityAnimatedDrawable) progressIndicator.getCurrentDrawable()).setVisibleAnimated(false, false, true);
                // INVISIBLE (4) only when neither drawable is visible; a null drawable counts as
                // not visible.
                if ((progressIndicator.getProgressDrawable() == null || !progressIndicator.getProgressDrawable().isVisible()) && (progressIndicator.getIndeterminateDrawable() == null || !progressIndicator.getIndeterminateDrawable().isVisible())) {
                    progressIndicator.setVisibility(4);
                }
                progressIndicator.getClass();
                return;
            case 2:
                SettlingTracker tracker = (SettlingTracker) this.target;
                // Reset on every run, whether or not settling continues.
                tracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.M_2;
                // While the drag helper still settles, keep settling toward targetState; once
                // done, apply it only if L is still 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.D(tracker.targetState);
                        return;
                    }
                    return;
                }
                tracker.settleTo(tracker.targetState);
                return;
            */
            case 3:
                closeCamera();
                return;
            /* Left out: 4 ComponentActivity's back runnable (synthetic super.onBackPressed access), 5 a
               library view's drawable-state refresh (StatefulView is not in the build; nothing posts it).
            case 4:
                try {
                    ComponentActivity.i((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact post-onSaveInstanceState message is swallowed; any other
                    // IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                }
            case 5:
                StatefulView statefulView = (StatefulView) this.target;
                // The pending refresh is cleared before the drawable state refresh runs.
                statefulView.pendingRefresh = null;
                statefulView.drawableStateChanged();
                return;
            */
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
            /* Left out: FontIconView's shadow saver writes its private mPressedOld* fields.
            case 7:
                FontIconView fontIconView = (FontIconView) this.target;
                fontIconView.j = fontIconView.getShadowColor();
                fontIconView.k = fontIconView.getShadowRadius();
                fontIconView.l = fontIconView.getShadowDx();
                fontIconView.m = fontIconView.getShadowDy();
                return;
            */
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
            /* Left out: 11 a library view's anchor margin (AnchorLayoutTask is not in the build; nothing
               posts it), 12 StaggeredGridLayoutManager's package-private checkForGaps(), 13
               TextInputLayout's private end icon view.
            case 11:
                AnchorLayoutTask anchorTask = (AnchorLayoutTask) this.target;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) anchorTask.anchoredView.getLayoutParams();
                // Margin = parent height - topOffset - extraOffset; for example 1000 - 300 - 50 =
                // 650.
                marginLayoutParams.bottomMargin = ((View) anchorTask.anchoredView.getParent()).getHeight() - anchorTask.anchoredView.topOffset - anchorTask.anchoredView.extraOffset;
                anchorTask.anchoredView.setLayoutParams(marginLayoutParams);
                return;
            case 12:
                ((StaggeredGridLayoutManager) this.target).O0();
                return;
            case 13:
                View view = ((TextInputLayout) this.target).i.m;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            */
            case 14:
                UrlEditText urlEditText = ((UrlDismissListener) (this.target)).urlEditText;
                // The dropdown is shown unless ignoreDismiss is set.
                if (!urlEditText.ignoreDismiss) {
                    urlEditText.showDropDown();
                }
                return;
            /* Left out: 15 ViewPager's end-scroll runnable (package-private setScrollState, populate),
               16 and the default a play-services connection timeout (obfuscated IpcConnection).
            case 15:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 16:
                throw null;
            default:
                IpcConnection connection = (IpcConnection) this.target;
                // Checked under the connection's lock so only a connection still in state 1 is
                // failed, not one another thread already moved on.
                synchronized (connection) {
                    if (connection.state == 1) {
                        connection.fail(1, "Timed out while binding");
                    }
                }
            */
        }
    }

    /* Left out: kind 16's constructor; TaskScheduler and TaskPayload are library internals not in the build.
     * Always selects task 16; the scheduler argument is not kept.
    public DeferredTask(TaskScheduler scheduler, TaskPayload payload) {
        this.taskId = 16;
        this.target = payload;
    }
    */
}
