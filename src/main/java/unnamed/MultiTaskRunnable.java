/*
 * Runs one of many small UI and background jobs, chosen by kind, against a target whose type
 * depends on that kind. Kinds 0 to 19 each cast the target, so a mismatched pair fails with a
 * ClassCastException when run. Any other kind resets an error sink and reports a default error.
 * Each run does one job; only kind 2 re-posts itself, on the view's animation loop, until its
 * scroll ends.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.MainView;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSurface;

import java.util.ArrayList;

import org.chromium.base.ObserverList;
import org.chromium.ui.base.Clipboard;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BrowserAppController controller = (BrowserAppController) this.target;
                // Nothing happens while no activity is resumed. The monitor service is started at
                // most once, because monitorRunning guards it. Both clipboard listeners are then
                // told the primary clip changed.
                if (controller.resumedCount > 0) {
                    if (!controller.monitorRunning) {
                        controller.appContext.startService(new Intent(controller.appContext, TaskRemovalMonitorService.class));
                        controller.monitorRunning = true;
                    }

                    Clipboard.getInstance().onPrimaryClipChanged();
                    ClipboardListener.instance.onPrimaryClipChanged();
                }

                return;
            }
            case 1: {
                WindowDelegate delegate = (WindowDelegate) this.target;
                // Bit 1 runs panel feature 0 and bit 4096 runs feature 108. Both flags are then
                // cleared, so a later request schedules a fresh run.
                if ((delegate.pendingFeatures & 1) != 0) {
                    delegate.invokePanelFeature(0);
                }

                if ((delegate.pendingFeatures & 4096) != 0) {
                    delegate.invokePanelFeature(108);
                }

                delegate.hasPending = false;
                delegate.pendingFeatures = 0;
                return;
            }
            case 2: {
                // Auto-scroll step: scrolls by the current delta and reschedules itself.
                FlingRunnable fling = (FlingRunnable) this.target;
                // Once stopped, the step returns without re-posting, which ends the loop.
                if (!fling.running) {
                    return;
                }

                FlingScroller scroller = fling.scroller;
                // The first step starts the scroller clock; an endTime of -1 marks it as not yet
                // ending.
                if (fling.firstRun) {
                    fling.firstRun = false;
                    long now = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                    scroller.endTime = -1L;
                    scroller.lastTime = now;
                    scroller.rate = 0.5f;
                }

                // The scroll stops once it has passed endTime plus duration, or when
                // shouldContinue reports false.
                if (scroller.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration) {
                    fling.running = false;
                } else if (!fling.shouldContinue()) {
                    fling.running = false;
                } else {
                    View view = fling.view;
                    // A single ACTION_CANCEL (3) event is sent to the view, so its own touch
                    // handling stops before scrolling takes over.
                    if (fling.sendCancel) {
                        fling.sendCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                    }

                    if (scroller.lastTime == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }

                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.interpolate(currentTime);
                    long elapsed = currentTime - scroller.lastTime;
                    scroller.lastTime = currentTime;
                    // The factor 4v - 4v² is 0 at v = 0 and at v = 1, and peaks at 1 when v = 0.5.
                    // Example: 16 ms elapsed, v = 0.25 and scale 2 give 16 × 0.75 × 2 = 24 px. The
                    // cast truncates toward zero.
                    int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.scale);
                    ScrollUtils.scrollBy(fling.target, delta);
                    ViewApiHelper.postOnAnimation(view, this);
                }

                return;
            }
            case 3: {
                DelayedVisibilityView delayedView = (DelayedVisibilityView) this.target;
                if (delayedView.delayCount > 0) {
                    SystemClock.uptimeMillis();
                }

                // The view becomes VISIBLE (0) whatever delayCount is.
                delayedView.setVisibility(0);
                return;
            }
            case 4: {
                CameraSession session = (CameraSession) this.target;
                try {
                    Log.d("j8", "Starting preview");
                    CameraManager cameraWrapper = session.cameraWrapper;
                    CameraSurface surface = session.previewCallback;
                    Camera camera = cameraWrapper.getCamera();
                    SurfaceHolder holder = surface.getSurfaceHolder();
                    // A SurfaceHolder is preferred, with the SurfaceTexture as the fallback. Any
                    // failure is posted to the camera handler, if there is one, and logged; it
                    // does not propagate.
                    if (holder != null) {
                        camera.setPreviewDisplay(holder);
                    } else {
                        camera.setPreviewTexture(surface.getSurfaceTexture());
                    }

                    session.cameraWrapper.startPreview();
                } catch (Exception e) {
                    Handler handler = session.cameraHandler;
                    if (handler != null) {
                        handler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
                    }

                    Log.e("j8", "Failed to start preview", e);
                }

                return;
            }
            case 5:
                // Opens the system file chooser from activities in state 4.
                for (ActivityObserver observer : (ObserverList<ActivityObserver>) ((StartPageSettings) this.target).observers) {
                    MultiTabActivity activity = (MultiTabActivity) observer;
                    // Only activities in state 4 open the chooser. Its result returns with request
                    // code 9, and each launch sets the client timeout to 120000 ms.
                    if (activity.mActivityState != 4) {
                        continue;
                    }

                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.choosertitle_sendto)), 9);
                    BrowserClient.instance.timeoutMs = 120000;
                }

                return;
            case 6: {
                DialogHolder holder = (DialogHolder) this.target;
                // Forwards to the holder's dismiss listener as if the dialog had been dismissed.
                holder.dismissListener.onDismiss(holder.dialog);
                return;
            }
            case 7: {
                ScrollBarState scrollBar = (ScrollBarState) this.target;
                int state = scrollBar.state;
                ValueAnimator animator = scrollBar.animator;
                // State 1 cancels the running animator first; states 1 and 2 then move to state 3
                // and animate from the current value to 0 over 500 ms. Any other state does
                // nothing.
                switch (state) {
                    case 1:
                        animator.cancel();
                        scrollBar.state = 3;
                        animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                        animator.setDuration(500);
                        animator.start();
                        return;
                    case 2:
                        scrollBar.state = 3;
                        animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                        animator.setDuration(500);
                        animator.start();
                        return;
                    default:
                }

                return;
            }
            case 8: {
                SettingsStore settings = StringUtils.settings;
                // The stored preference wins, and the flag default is used only when none is
                // stored. The gamepad and mouse pad are made visible and brought to the front only
                // when they are shown and exist.
                boolean defaultValue = FeatureFlags.defaultBoolean("show_global_buttons", false);
                boolean showGlobalButtons = settings.prefs.getBoolean("show_global_buttons", defaultValue);
                MainView mainView = (MainView) this.target;
                if (showGlobalButtons) {
                    mainView.showQuickControlBar();
                }

                if (mainView.isGamepadShown()) {
                    View gamepadView = mainView.gamepadView;
                    if (gamepadView != null) {
                        gamepadView.setVisibility(0);
                        mainView.gamepadView.bringToFront();
                    }
                }

                if (mainView.isMousePadShown()) {
                    View mousePadView = mainView.mousePadView;
                    if (mousePadView != null) {
                        mousePadView.setVisibility(0);
                        mainView.mousePadView.bringToFront();
                    }
                }

                return;
            }
            case 9: {
                TutorialPageRef pageRef = (TutorialPageRef) this.target;
                MouseTutorialMovePageView page = (MouseTutorialMovePageView) pageRef.page;
                // The run can arrive after the page was hidden or detached, so the animations are
                // set up only while the page is visible and has a parent.
                if (!page.visible) {
                    return;
                }

                if (page.getParent() == null) {
                    return;
                }

                MouseTutorialMovePageView.setupAnimations((MouseTutorialMovePageView) pageRef.page);
                return;
            }
            case 10:
                ((MouseTutorialViewPager) this.target).pageChangeListener.onPageSelected(0);
                return;
            case 11: {
                MultiTabActivity activity = (MultiTabActivity) this.target;
                TabManager manager = activity.mTabManager;
                Tab tab = manager.getTab(manager.currentIndex);
                // The current tab is activated, then media capturers are paused on every tab's
                // page that exists, the current one included. With no current tab the home page is
                // opened.
                if (tab != null) {
                    tab.setActive(true);
                    for (Tab otherTab : (ArrayList<Tab>) activity.mTabManager.tabs) {
                        PuffinPage page = otherTab.webPage;
                        if (page != null) {
                            page.pauseMediaCapturers();
                        }
                    }
                } else {
                    activity.mTabManager.openHomePage();
                }

                return;
            }
            case 12:
                ((NativePlayerView) ((DeferredTask) this.target).target).refresh();
                return;
            case 13: {
                PepperPresenter presenter = (PepperPresenter) this.target;
                // The surface is refreshed before the presenter is reset.
                presenter.refreshSurface();
                presenter.reset();
                return;
            }
            case 14: {
                FilterController controller = (FilterController) ((FilterCallback) this.target).controller;
                // Re-authorizes the controller using its own category list.
                controller.authorizeCategories(controller.categories);
                return;
            }
            case 15: {
                PuffinProgressBar progressBar = (PuffinProgressBar) this.target;
                progressBar.hideRunnable = null;
                // An unfinished bar is held at 99, and a kind 14 HideUiRunnable is posted for 3000
                // ms later and kept in progressRunnable. hideRunnable is cleared either way.
                if (progressBar.progress < 100) {
                    progressBar.setProgress(99);
                    HideUiRunnable runnable = new HideUiRunnable(14, progressBar);
                    progressBar.progressRunnable = runnable;
                    progressBar.handler.postDelayed(runnable, 3000L);
                }

                return;
            }
            case 16:
                // Exceptions are logged instead of thrown, so they never reach the thread running
                // this job; an Error still propagates.
                try {
                    ((Runnable) this.target).run();
                } catch (Exception e) {
                    Log.e("Executor", "Background execution failure.", e);
                }

                return;
            case 17: {
                BrowserClient.instance.trimMemory(0);
                MemoryCheckTask task = (MemoryCheckTask) this.target;
                // The releases work from a copy of the tab list. Example: 7 pages with maxLiveTabs
                // 4 give 3 calls with true, then 4 calls with false. With pageCount at or below
                // maxLiveTabs, only the second loop runs.
                ArrayList tabs = new ArrayList<>(task.tabManager.tabs);
                int pageCount = task.tabManager.countPages();
                for (int page = task.tabManager.maxLiveTabs; page < pageCount; page++) {
                    TabManager.releaseOldestTab(task.tabManager, tabs, true);
                }

                for (int i = 0; i < task.tabManager.maxLiveTabs; i++) {
                    TabManager.releaseOldestTab(task.tabManager, tabs, false);
                }

                return;
            }
            case 18: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 19:
                ((PendingAction) this.target).show();
                return;
            default: {
                ErrorReporter reporter = (ErrorReporter) this.target;
                // The sink is cleared before a new current error is set and the default error is
                // reported.
                reporter.sink.count = 0;
                reporter.sink.current = null;
                ErrorResult error = ErrorConstants.defaultError;
                reporter.sink.setCurrent(ErrorFactory.create(24, 6, error));
                reporter.report(error);
                return;
            }
        }
    }
}
