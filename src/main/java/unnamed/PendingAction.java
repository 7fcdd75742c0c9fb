package unnamed;

import android.app.Dialog;

/**
 * A dialog prepared earlier and shown when the deferred action runs.
 */
public final class PendingAction {
    public Dialog dialog;

    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
