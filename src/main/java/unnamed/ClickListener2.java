package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Click listener; kind picks the target. 2: the copy-paste bar's select-all (MainView), 4: "yes" on
 * the jury dialog (MultiTabActivity), 9: copy on a page's selection popup (PuffinPage), 10: a
 * keyword chip of the address editor (SuggestionFlexboxLayout), 11: the sliding menu's forward
 * button (the window's EventBus), 12: the toolbar's tab-list button (a view of the window), 8:
 * Continue on a page's crash view (PageCrashView).
 */
public final class ClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                MainView mainView = (MainView) target;
                if (mainView.isFindInPageVisible()) {
                    mainView.findInPageView.keywordText.selectAll();
                } else {
                    PuffinPage page = DrawableUtils.getActivePage(mainView.tabManagerRef);
                    if (page != null) {
                        page.onItemClick(null, view, 0, 17L);
                    }
                }
                return;
            }
            case 4: {
                MultiTabActivity activity = (MultiTabActivity) target;
                MultiTabActivity.sendJuryReply(activity, true);
                if (activity.mJuryDialog != null) {
                    activity.mJuryDialog.dismiss();
                }
                return;
            }
            case 8:
                ((PageCrashView) target).continuePage();
                return;
            case 9: {
                PuffinPage page = (PuffinPage) target;
                page.dismissSelectionPopup(true);
                page.onItemClick(null, view, 0, 8L);
                return;
            }
            case 10:
                EventBus.get(view.getContext()).post(new UrlEvent(((TextView) view).getText().toString()));
                return;
            case 11: {
                EventBus bus = (EventBus) target;
                bus.post(new DismissMenuEvent());
                // 1 is forward (ordinal 0).
                bus.post(new ToolbarAction(1));
                return;
            }
            case 12:
                EventBus.get(((View) target).getContext()).post(new AllTabsEvent());
                return;
            default:
                throw new IllegalStateException("ClickListener2 kind " + kind);
        }
    }
}
