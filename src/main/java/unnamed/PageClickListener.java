package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Kind 7: "Select all" of a page's selection popup, done as the page's menu entry 17 (Ctrl+A).
 */
public final class PageClickListener implements View.OnClickListener {
    public final int kind;
    public final PuffinPage page;

    public PageClickListener(int kind, PuffinPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.dismissSelectionPopup(true);
        page.onItemClick(null, view, 0, 17L);
    }
}
