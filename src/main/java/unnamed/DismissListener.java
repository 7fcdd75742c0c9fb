/*
 * Handles a dialog dismissal in one of two ways chosen by kind, with owner cast to the type that
 * branch needs. Kind 0 treats owner as the browser controller: it clears the pending auth flag and
 * listener, then cancels and clears the auth dialog of each listed activity. Any other kind treats
 * owner as a DialogHolder and forwards the holder's dialog to it, if the holder has one.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

import java.util.ArrayList;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss and so fixes what owner must be: 0 needs a
     * BrowserAppController, any other value needs a DialogHolder, or the cast fails.
     */
    public final int kind;
    public final Object owner;

    public DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0 : {
                BrowserAppController browser = (BrowserAppController) this.owner;
                // The pending state is reset before the dialogs are cancelled.
                DialogState state = browser.pendingWindowState;
                state.authPending = false;
                state.authListener = null;
                for (PuffinActivity activity : (ArrayList<PuffinActivity>) browser.puffinActivities) {
                    Dialog authDialog = activity.authDialog;
                    if (authDialog != null) {
                        // The activity's reference is nulled after cancel so it no longer holds
                        // the dismissed dialog.
                        authDialog.cancel();
                        activity.authDialog = null;
                    }
                }
                return;
            }
            // The holder is only called when its dialog is non-null, so a holder without a dialog
            // is left untouched.
            default: {
                DialogHolder holder = (DialogHolder) this.owner;
                Dialog holderDialog = holder.dialog;
                if (holderDialog != null) holder.onDismiss(holderDialog);
            }
        }
    }
}
