package unnamed;

import android.widget.Toast;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.TabManager;

import org.chromium.base.ObserverList;

/**
 * Work posted to a handler, by kind. 0: a HistoryReporter's first report. 3: the bookmark export
 * of the resumed windows of a StartPageSettings. 4: a toast of the message target. 10: a
 * ClientStateObserver tries to attach again. 12: a page drops its placeholder background once the
 * engine has drawn. 15: a TabManager whose last tab closed closes its window.
 */
public final class ScheduledCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((HistoryReporter) target).run();
                return;
            case 3:
                for (ActivityObserver observer : (ObserverList<ActivityObserver>) ((StartPageSettings) target).observers) {
                    MultiTabActivity activity = (MultiTabActivity) observer;
                    if (activity.mActivityState == 4) {
                        StringUtils.bookmarkController.exportBookmarks(activity);
                    }
                }
                return;
            case 4:
                Toast.makeText(LemonUtilities.appContext, (String) target, Toast.LENGTH_LONG).show();
                return;
            case 10:
                ((ClientStateObserver) target).attachObserver();
                return;
            case 12:
                ((PuffinPage) target).contentView.setBackground(null);
                return;
            case 15: {
                TabManager tabManager = (TabManager) target;
                if (tabManager.tabs.size() == 0 && !tabManager.keepOpen) {
                    ((MultiTabActivity) tabManager.activity).finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("ScheduledCallback kind " + kind);
        }
    }
}
