/*
 * Runs one toolbar action for a page. Only kind 0 does anything: it focuses the page, then forces
 * the on-screen keyboard up over the page's content view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Kind 0 (the toolbar's keyboard action): brings up the on-screen keyboard for typing into the
 * page.
 */
public final class PageRunnable implements Runnable {
    public final PuffinPage page;
    public final int kind;

    public PageRunnable(PuffinPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            View view = page.getView();
            // Focus comes first so that the forced keyboard sends its keys to the page.
            page.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(page.contentView, InputMethodManager.SHOW_FORCED);
        }
    }
}
