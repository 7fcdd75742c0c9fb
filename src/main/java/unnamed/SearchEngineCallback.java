/*
 * Runs when any window's search-engine chooser is dismissed. The pending flag in the controller's
 * tutorial state lets only the first dismissal act: it clears every window's dialog reference,
 * dismisses the other windows' dialogs, and records jury step 1.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

/**
 * Closing the search-engine chooser in one window closes it in the others; the jury step follows.
 */
public final class SearchEngineCallback implements DialogInterface.OnDismissListener {
    public final BrowserAppController controller;

    public SearchEngineCallback(BrowserAppController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!controller.tutorialState.searchEngineDialogPending) {
            return;
        }
        // The flag is cleared before the loop, so any dismissal arriving afterwards, including one
        // caused by the loop, returns at once.
        controller.tutorialState.searchEngineDialogPending = false;
        for (PuffinActivity activity : controller.puffinActivities) {
            if (activity instanceof MultiTabActivity) {
                MultiTabActivity window = (MultiTabActivity) activity;
                AlertDialog dialog = window.mSearchEngineDialog;
                window.mSearchEngineDialog = null;
                // The dialog that fired this callback is already closing, so only the others are
                // dismissed.
                if (dialog != null && dialog != dialogInterface) {
                    dialog.dismiss();
                }
            }
        }
        controller.markJuryStep(1);
    }
}
