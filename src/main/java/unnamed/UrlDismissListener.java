package unnamed;

import android.widget.AutoCompleteTextView;

import com.fenvoro.app.view.UrlEditText;

/**
 * The address editor keeps its suggestions open: when the drop-down closes it is shown again
 * (DeferredTask kind 14), unless the editor is going away.
 */
public final class UrlDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final UrlEditText urlEditText;

    public UrlDismissListener(UrlEditText urlEditText) {
        this.urlEditText = urlEditText;
    }

    @Override
    public final void onDismiss() {
        urlEditText.post(new DeferredTask(14, this));
    }
}
