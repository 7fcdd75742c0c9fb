package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.TabManager;

/**
 * Posted to the main handler, by kind. 0: the engine asked the resumed windows (target is the
 * BrowserClient) to show their page full screen. 5: the tab chosen as active on a deferred restore
 * (target is the TabManager) is activated.
 */
public final class MainHandlerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MainHandlerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            for (TabObserver observer : ((BrowserClient) target).resumeObservers) {
                ((MainView) observer).setFullscreenMode(true);
            }
        } else if (kind == 5) {
            TabManager tabManager = (TabManager) target;
            int index = tabManager.currentIndex;
            if (index >= 0) {
                // selectTab acts only on a change, so the index is cleared first.
                tabManager.currentIndex = -1;
                tabManager.selectTab(index);
            }
        }
    }
}
