/*
 * Prints the page that is active in the activity's tab manager each time it runs, through the
 * page's own printPage.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * The print command (toolbar action 17): the active page is printed.
 */
public final class ExtraAction implements Runnable {
    public final MultiTabActivity activity;

    public ExtraAction(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PuffinPage page = DrawableUtils.getActivePage(activity.mTabManagerRef);
        // A null active page makes the run a no-op.
        if (page != null) {
            page.printPage();
        }
    }
}
