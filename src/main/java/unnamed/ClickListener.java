package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.TabManager;

/**
 * Click listener; kind picks the target. 0: the all-tabs grid's close-all button (AllTabsView),
 * 2: the copy-paste bar's paste (MainView), 5: "no" on the
 * jury dialog (MultiTabActivity), 7: cut on a page's selection popup (PuffinPage), 8: the sliding
 * menu's bookmark button (the window's EventBus), 9: the toolbar's menu button (a view of the
 * window), 6: Close on a page's crash view (PageCrashView).
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TabManager manager = TabManager.getManager(((AllTabsView) target).activityRef);
                for (int i = manager.tabs.size() - 1; i >= 0; i--) {
                    manager.closeTab(i);
                }
                return;
            }
            case 2: {
                MainView mainView = (MainView) target;
                if (mainView.isFindInPageVisible()) {
                    mainView.findInPageView.keywordText.onTextContextMenuItem(android.R.id.paste);
                } else {
                    PuffinPage page = DrawableUtils.getActivePage(mainView.tabManagerRef);
                    if (page != null) {
                        page.onItemClick(null, view, 0, 16L);
                    }
                }
                return;
            }
            case 5: {
                MultiTabActivity activity = (MultiTabActivity) target;
                MultiTabActivity.sendJuryReply(activity, false);
                if (activity.mJuryDialog != null) {
                    activity.mJuryDialog.dismiss();
                }
                return;
            }
            case 6:
                ((PageCrashView) target).closePage();
                return;
            case 7: {
                PuffinPage page = (PuffinPage) target;
                page.dismissSelectionPopup(true);
                page.onItemClick(null, view, 0, 15L);
                return;
            }
            case 8: {
                EventBus bus = (EventBus) target;
                bus.post(new DismissMenuEvent());
                // 2 is the bookmark editor (ordinal 1).
                bus.post(new ToolbarAction(2));
                return;
            }
            case 9:
                EventBus.get(((View) target).getContext()).post(new NewTabEvent());
                return;
            default:
                throw new IllegalStateException("ClickListener kind " + kind);
        }
    }
}
