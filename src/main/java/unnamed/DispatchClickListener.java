/*
 * Click listener whose action depends on kind. With kind 0 the target is an AddShortcutFragment,
 * and a click pops its parent fragment back stack. With any other kind the target is a SearchView.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.AddShortcutFragment;
import com.google.android.material.search.SearchView;

public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((AddShortcutFragment) target).getParentFragmentManager().popBackStack();
                return;
            default:
                // The search text is cleared, and the keyboard is requested again only when the
                // view auto-shows it.
                SearchView searchView = (SearchView) target;
                searchView.getEditText().setText("");
                if (searchView.isAutoShowKeyboard()) {
                    searchView.requestFocusAndShowKeyboard();
                }
                return;
        }
    }

}
