/*
 * Makes the address editor resize its drop-down each time the suggestion data changes, but only
 * for kind 1; any other kind ignores the change.
 */
package unnamed;

import android.database.DataSetObserver;

import com.fenvoro.app.view.UrlEditText;

/**
 * kind 1: when the address suggestions change, the editor's drop-down height follows.
 */
public final class SuggestionObserver extends DataSetObserver {
    public final UrlEditText urlEditText;
    public final int kind;

    public SuggestionObserver(UrlEditText urlEditText, int kind) {
        this.urlEditText = urlEditText;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        if (kind == 1) {
            urlEditText.updateDropDownHeight();
        }
    }
}
