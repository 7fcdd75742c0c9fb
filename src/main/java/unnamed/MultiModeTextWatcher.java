package unnamed;

import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.TextWatcher;
import android.view.View;

/* Left out: imports of modes 2 and default, which reach the widgets' private members.
import android.text.TextUtils;
import androidx.appcompat.widget.SearchView;
import com.google.android.material.textfield.TextInputLayout;
*/

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * TextWatcher whose behaviour is chosen by mode: 0 marks an empty field with a red border, 1 drives
 * a FindInPageView. (Modes 2, appcompat SearchView, and 3, material TextInputLayout, called those
 * widgets' private members and are left out.)
 */
public final class MultiModeTextWatcher implements TextWatcher {

    public final View target;
    public final int mode;

    /**
     * The target must be the type its mode expects. Mode 1 casts it and throws
     * ClassCastException on a mismatch.
     */
    public MultiModeTextWatcher(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                String string = editable.toString();
                // Whitespace-only text counts as empty and gets the red border.
                if (string.trim().length() == 0) {
                    this.target.setBackgroundResource(R.drawable.rectangle_red_border);
                    return;
                }
                // Clears the whole background, not just the border.
                this.target.setBackground(null);
                return;
            }
            case 1: {
                // Strip highlight spans; hide the matches label once the field is empty.
                ParcelableSpan[] spans = editable.getSpans(0, editable.length(), ParcelableSpan.class);
                int length = spans.length;
                int i = 0;
                while (i < length) {
                    editable.removeSpan(spans[i]);
                    i++;
                }
                // Non-empty text leaves the matches label as it is. The 8 below is View.GONE.
                if (editable.length() != 0) {
                    return;
                }
                FindInPageView findInPageView = (FindInPageView) this.target;
                findInPageView.matchesText.setVisibility(8);
                return;
            }
            // Mode 2 does all its work in onTextChanged.
            case 2:
                return;
            /* Left out: material TextInputLayout's watcher calls its private members (t, D0, q, n, y, u).
            default: {
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                textInputLayout.t(!textInputLayout.D0, false);
                if (textInputLayout.q) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.y) {
                    textInputLayout.u(editable);
                    return;
                }
                return;
            }
            */
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No mode reacts before a change.
        switch (this.mode) {
            case 0:
            default:
                return;
        }
    }

    private void notifyAfterEdit(Editable editable) {
    }

    private void notifyBeforeEdit(int start, int count, int before, CharSequence charSequence) {
    }

    private void notifyEditStart(int start, int count, int before, CharSequence charSequence) {
    }

    private void notifyEditCount(int start, int count, int before, CharSequence charSequence) {
    }

    private void notifyEditEnd(int start, int count, int before, CharSequence charSequence) {
    }

    private void notifyEditReplace(int start, int count, int before, CharSequence charSequence) {
    }

    private void notifyEditDelete(int start, int count, int before, CharSequence charSequence) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
            default:
                return;
            case 1: {
                FindInPageView findInPageView = (FindInPageView) this.target;
                // Reads the field itself rather than charSequence. Empty text stops the search
                // instead of searching for an empty string.
                if (findInPageView.keywordText.getText().length() == 0) {
                    findInPageView.page.stopFindInPage();
                    return;
                }
                // Starts a new find on every change to non-empty text.
                findInPageView.page.findInPage(findInPageView.keywordText.getText().toString(), true, true);
                return;
            }
            /* Left out: appcompat SearchView's query watcher reads and calls its private members.
            case 2: {
                SearchView searchView = (SearchView) this.target;
                // Stores the current query text in e0 before testing it.
                boolean empty = TextUtils.isEmpty(searchView.e0 = searchView.v.getText());
                searchView.x(!empty);
                // 8 is View.GONE and 0 is View.VISIBLE, so C is shown only in the branch that
                // hides A.
                int visibility = 8;
                if (searchView.d0 && !searchView.T && empty) {
                    searchView.A.setVisibility(8);
                    visibility = 0;
                }
                searchView.C.setVisibility(visibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                return;
            }
            */
        }
    }
}
