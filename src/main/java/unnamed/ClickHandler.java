/*
 * Routes clicks to one of several actions chosen by the mode given at construction, with owner as
 * the object that action works on. Modes 0 to 5 cast owner to a tab overview, main view,
 * no-connection view, pager tab strip, page or event bus, and any other mode collapses a Toolbar.
 * An owner of the wrong type for its mode throws ClassCastException on click.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.fenvoro.app.MainView;
import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ClickHandler(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.owner;
        switch (mode) {
            case 0:
                // The clicked view's tag must hold the Tab to close; its position is then found by
                // id in the manager for the owner's activity.
                Tab tab = (Tab) view.getTag();
                TabManager manager = TabManager.getManager(((AllTabsView) obj).activityRef);
                int index = manager.indexOfTabId(tab.tabId);
                // A negative index means the manager no longer has that tab, so nothing is closed.
                if (index >= 0) {
                    manager.closeTab(index);
                    break;
                }
                break;
            case 1:
                MainView mainView = (MainView) obj;
                // While find-in-page is showing, the click copies from its keyword field. Otherwise
                // it goes to the current page, and with no page it does nothing.
                if (!mainView.findInPageView.isShown()) {
                    PuffinPage currentPage = DrawableUtils.getActivePage(mainView.tabManagerRef);
                    if (currentPage != null) {
                        currentPage.onItemClick(null, view, 0, 8L);
                        break;
                    }
                } else {
                    mainView.findInPageView.copySelection(false);
                    break;
                }
                break;
            case 2:
                NoConnectionSimpleView noConnectionSimpleView = (NoConnectionSimpleView) obj;
                // Only ordinals 2 and 6 act: 2 starts a ConnectionLogTask, and 6 calls orc on the
                // browser client and hides this view. Other error types leave the click without
                // effect.
                int ordinal = ConstantUtils.toOrdinal(noConnectionSimpleView.errorType);
                if (ordinal == 2) {
                    new ConnectionLogTask(noConnectionSimpleView.getContext()).execute(new Void[0]);
                    break;
                } else if (ordinal == 6) {
                    BrowserClient.instance.orc();
                    // 8 is View.GONE, so the view also stops taking space in the layout.
                    noConnectionSimpleView.setVisibility(8);
                    break;
                }
                break;
            case 3:
                // The strip's parent must be the ViewPager it labels; each click asks for the next
                // page.
                ViewPager viewPager = (ViewPager) ((PagerTabStrip) obj).getParent();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case 4:
                PuffinPage puffinPage = (PuffinPage) obj;
                // The pending navigation flag is cleared, the selection popup closed, then the page
                // reloads.
                if (puffinPage.navPending) {
                    puffinPage.navPending = false;
                }
                puffinPage.dismissSelectionPopup(true);
                puffinPage.reload();
                break;
            // Posts DismissMenuEvent first, then ToolbarAction(3).
            case 5:
                ((EventBus) obj).post(new DismissMenuEvent());
                ((EventBus) obj).post(new ToolbarAction(3));
                break;
            // Covers mode 6 and any other value; owner must then be a Toolbar.
            default:
                ((Toolbar) obj).collapseActionView();
                break;
        }
    }
}
