package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.Tab;

/**
 * kind 4: after the window released its pages, the active tab shows its page again.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MultiTabActivity activity;

    public ActivityRunnable(int kind, MultiTabActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            Tab tab = activity.mTabManager.getTab(activity.mTabManager.currentIndex);
            if (tab != null) {
                tab.ensurePageShown();
            }
        }
    }
}
