package unnamed;

import com.fenvoro.app.PuffinActivity;

/**
 * Kind 13: the sign-in page of a window (for the account named by value) closed, so the window
 * may show a new one and the pending sign-in is over.
 */
public final class IndexedChangeListener implements WebDialog.OnChangedListener {
    public final PuffinActivity activity;
    public final int kind;
    public final String value;

    public IndexedChangeListener(PuffinActivity activity, int kind, String value) {
        this.activity = activity;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onChanged(WebDialog dialog, boolean showing) {
        if (kind == 13 && !showing) {
            if (activity.dlg == dialog) {
                activity.dlg = null;
            }
            DialogState state = BrowserAppController.instance.pendingWindowState;
            if (value == null || value.equals(state.signInEmail)) {
                state.signInPending = false;
            }
        }
    }
}
