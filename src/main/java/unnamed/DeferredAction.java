package unnamed;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.ContentLoadingProgressBar;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import java.util.Iterator;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ObserverList;
import org.chromium.base.memory.MemoryPressureCallback;

/* Left out: imports of kinds 0, 4 and 5 (Chromium internals not in the build).
import org.chromium.base.PiiElider;
import org.chromium.base.process_launcher.ChildProcessService;
import org.chromium.content.browser.ChildProcessLauncherHelperImpl;
import org.chromium.net.AndroidTelephonyManagerBridge;
*/

/**
 * target is cast to the type that kind needs. A mismatched pair throws ClassCastException when
 * run() executes, not when the action is built.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            /* Left out: Chromium's AndroidTelephonyManagerBridge internals (obfuscated a).
            case 0:
                AndroidTelephonyManagerBridge.a((AndroidTelephonyManagerBridge) obj);
                return;
            */
            case 1:
                PendingState pendingState = ((PendingStateHolder) obj).state;
                // The flag is reset before process() runs, so it already reads false during that
                // call.
                pendingState.pending = false;
                pendingState.process();
                return;
            case 2:
                Iterator<TabObserver> iterator = ((ObserverList<TabObserver>) ((BrowserClient) obj).resumeObservers).iterator();
                while (iterator.hasNext()) {
                    // Every registered observer is cast to MainView. Tabs with no current page are
                    // skipped.
                    PuffinPage page = DrawableUtils.getActivePage(((MainView) iterator.next()).tabManagerRef);
                    if (page != null) {
                        page.resetImeAdapter();
                    }
                }
                return;
            case 3:
                MemoryPressureListener.removeCallback((MemoryPressureCallback) obj);
                return;
            /* Left out: Chromium internals (ChildProcessLauncherHelperImpl.a, the JNI J.N.MmS4zlEt with
               PiiElider, ChildProcessService.a); the process launcher is not in the build.
            case 4:
                int launcherHelperState = ChildProcessLauncherHelperImpl.a;
                J.N.MmS4zlEt(PiiElider.sanitizeStacktrace((String) obj));
                return;
            case 5:
                // The target must be the ChildProcessService itself.
                ChildProcessService.a((ChildProcessService) obj);
                return;
            */
            case 6:
                // 10 is the background thread priority.
                android.os.Process.setThreadPriority(10);
                ((Runnable) obj).run();
                return;
            case 7:
                /* Left out: a dead read of ContentLoadingProgressBar's private constant (i).
                int progressBarState = ContentLoadingProgressBar.i;
                */
                ((ContentLoadingProgressBar) obj).setVisibility(8);
                return;
            case 8:
                ((DownloadController) obj).onAction(CloudProvider.ONEDRIVE);
                return;
            case 9:
                PanelView panelView = (PanelView) obj;
                View view = panelView.contentView;
                // The content starts one full height below its resting place. If the view has not
                // been laid out yet, its height is 0 and no offset is applied.
                view.setTranslationY((float) view.getHeight());
                AnimatorSet animatorSet = panelView.createAnimator(true);
                animatorSet.addListener(new CallbackListener(3, panelView));
                animatorSet.start();
                return;
            default:
                ((InputMethodManager) ((View) obj).getContext().getSystemService("input_method")).showSoftInput((View) obj, 0);
                return;
        }
    }
}
