/*
 * Clears the controller's pending jury flag, then walks the controller's PuffinActivity list and,
 * for each MultiTabActivity, drops its jury dialog reference and dismisses that dialog unless it
 * is the one that raised this callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

/**
 * Closing the jury-rating dialog in one window closes it in the others.
 */
public final class TabListener implements DialogInterface.OnDismissListener {
    public final BrowserAppController controller;

    public TabListener(BrowserAppController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        controller.tutorialState.juryPending = false;
        for (PuffinActivity activity : controller.puffinActivities) {
            if (activity instanceof MultiTabActivity) {
                MultiTabActivity window = (MultiTabActivity) activity;
                AlertDialog dialog = window.mJuryDialog;
                window.mJuryDialog = null;
                // The dialog that raised this callback is already closing, so only the other
                // windows' dialogs are dismissed; each reference is cleared either way.
                if (dialog != null && dialog != dialogInterface) {
                    dialog.dismiss();
                }
            }
        }
    }
}
