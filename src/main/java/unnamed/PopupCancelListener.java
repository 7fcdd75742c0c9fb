/*
 * On cancel of a page's select popup, clears the page's popupMenuDialog reference and then calls
 * the page's cpm(), so the page no longer holds the dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's select popup closed without a choice.
 */
public final class PopupCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final PuffinPage page;

    public PopupCancelListener(int kind, PuffinPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.popupMenuDialog = null;
        page.cpm();
    }
}
