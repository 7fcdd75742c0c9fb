package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * Shown over a page that crashed twice within 10 s: Continue reloads it, Close closes its tab, and
 * the "report issue" choice is kept for the next crash.
 */
public final class PageCrashView extends FrameLayout {
    public Activity activity;
    public PuffinPage page;
    public CheckBox reportIssueBox;

    public PageCrashView(Context context) {
        super(context);
    }

    public final void continuePage() {
        page.reload();
    }

    public final void closePage() {
        page.removeCrashView();
        TabManager manager = ((MultiTabActivity) activity).mTabManager;
        for (int i = 0; i < manager.tabs.size(); i++) {
            if (((Tab) manager.tabs.get(i)).webPage == page) {
                manager.closeTab(i);
                return;
            }
        }
    }

    public final void saveReportChoice() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("PAGE_CRASH_REPORT_ISSUE", reportIssueBox.isChecked()).apply();
    }
}
