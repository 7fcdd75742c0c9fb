package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.BrowserClient;
import com.google.android.material.search.SearchView;

import org.chromium.base.ObserverList;

/* Left out: imports of the parts below that reach library internals.
import com.google.android.material.bottomappbar.BottomAppBar;
import org.chromium.base.process_launcher.ChildProcessConnection;
*/

/**
 * Runs one of several small deferred tasks on the payload, chosen by the task id.
 */
public final class ActionRunnable implements Runnable {
    public final int taskId;
    public final Object payload;

    public ActionRunnable(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final Object r = payload;
        // taskId decides how the payload is cast. A payload of any other type throws
        // ClassCastException.
        switch (taskId) {
            case 0: {
                /* Left out: a dead read of BottomAppBar's private constant (u0).
                int i = BottomAppBar.u0;
                */
                ((View) r).requestLayout();
                return;
            }
            case 1: {
                // Every observer is cast to MainView, so any other observer type throws.
                for (TabObserver p : (ObserverList<TabObserver>) ((BrowserClient) r).resumeObservers) {
                    ((MainView) p).setFullscreenMode(false);
                }
                return;
            }
            case 2: {
                CaptureSession session = (CaptureSession) r;

                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                // The result intent is set before finishCapture, so it is in place when the
                // capture ends.
                session.activity.setResult(0, intent);

                session.finishCapture();
                return;
            }
            /* Left out: Chromium's ChildProcessConnection internals (obfuscated d); the process launcher
               is not in the build.
            case 3: {
                ChildProcessConnection.d((ChildProcessConnection) r);
                return;
            }
            */
            case 4: {
                BarInsetsAnimationCallback barInsetsAnimationCallback = (BarInsetsAnimationCallback) r;
                barInsetsAnimationCallback.setActive(true);
                return;
            }
            case 5: {
                ((DownloadController) r).retryDownload(2);
                return;
            }
            case 6: {
                // The edit text loses focus (to the search bar if there is one) and the keyboard
                // hides.
                ((SearchView) r).clearFocusAndHideKeyboard();
                return;
            }
            // Any id other than 0 to 6 treats the payload as a StateToggle.
            default: {
                ((StateToggle) r).setState(false);
                return;
            }
        }
    }
}
