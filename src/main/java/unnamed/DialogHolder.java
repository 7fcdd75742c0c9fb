package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog and the listener told when it closes; onDismiss hands the holder's dialog on.
 */
public final class DialogHolder implements DialogInterface.OnDismissListener {
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
