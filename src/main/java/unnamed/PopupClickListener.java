package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A row picked in a page's single choice popup: the page gets its index and the popup closes.
 */
public final class PopupClickListener implements AdapterView.OnItemClickListener {
    public final PuffinPage page;

    public PopupClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.w(new int[]{position});
        page.onBrowserPageDidClosePopupMenuNativeCallback();
    }
}
