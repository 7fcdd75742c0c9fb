package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.MainView;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted to the UI thread, by kind. 0: the engine asked for the keyboard (target is the
 * BrowserClient): it comes up for the active page of each resumed window. 4: a resumed window
 * (target) gives the focus back to its active tab.
 */
public final class ThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public ThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            for (TabObserver observer : ((BrowserClient) target).resumeObservers) {
                PuffinPage page = DrawableUtils.getActivePage(((MainView) observer).tabManagerRef);
                if (page != null) {
                    page.requestFocus();
                    InputMethodManager imm = (InputMethodManager) page.contentView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(page.contentView, 0);
                }
            }
        } else if (kind == 4) {
            MultiTabActivity activity = (MultiTabActivity) target;
            TabContent content = activity.mTabManager.getCurrentView();
            if (content != null && !activity.hasBackStackEntries()) {
                content.requestFocus();
            }
        }
    }
}
