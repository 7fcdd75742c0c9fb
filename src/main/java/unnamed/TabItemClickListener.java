package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * Click listener; kind picks the target type. 0: a cell of the all-tabs grid (its tag is the Tab),
 * 1: the debug settings dialog's close button, 11: the sliding menu's share button (target is the
 * activity's bus), 7: a page crash view's report box, 10: a page's paste button, 12: an upload's
 * cancel button.
 */
public final class TabItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TabItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Selects the tapped tab and closes the all-tabs dialog. A tab already closed is
                // ignored.
                AllTabsView allTabsView = (AllTabsView) target;
                TabManager manager = TabManager.getManager(allTabsView.activityRef);
                int index = manager.indexOfTabId(((Tab) view.getTag()).tabId);
                if (index >= 0) {
                    manager.selectTab(index);
                }
                MultiTabActivity activity = (MultiTabActivity) allTabsView.getContext();
                if (activity.mAllTabsDialogRef != null && activity.mAllTabsDialogRef.get() != null) {
                    ((Dialog) activity.mAllTabsDialogRef.get()).dismiss();
                }
                return;
            }
            case 1:
                ((Dialog) target).dismiss();
                return;
            case 11: {
                EventBus bus = (EventBus) target;
                bus.post(new DismissMenuEvent());
                // 7 is the share action (ordinal 6).
                bus.post(new ToolbarAction(7));
                return;
            }
            case 3: {
                // The copy-paste bar's cut: from the find keyword while it shows, else the page.
                MainView mainView = (MainView) target;
                PuffinPage page = DrawableUtils.getActivePage(mainView.tabManagerRef);
                if (mainView.isFindInPageVisible()) {
                    mainView.findInPageView.copySelection(true);
                } else if (page != null) {
                    page.onItemClick(null, view, 0, 15L);
                }
                return;
            }
            case 6:
                // The full no-connection view's button sends the connection log.
                new ConnectionLogTask(((View) target).getContext()).execute(new Void[0]);
                return;
            case 13:
                // The toolbar's address opens the address editor.
                EventBus.get(((View) target).getContext()).post(new SearchEvent());
                return;
            case 7:
                ((PageCrashView) target).saveReportChoice();
                return;
            case 10: {
                // Paste of a page's selection popup (id 16 of the page's menu).
                PuffinPage page = (PuffinPage) target;
                page.dismissSelectionPopup(true);
                page.onItemClick(null, view, 0, 16L);
                return;
            }
            case 12:
                ((UploadProgressView) target).cancel();
                return;
            default:
                return;
        }
    }
}
