package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

import java.util.ArrayList;

/**
 * Closing a dialog that every window shows closes it in the others and clears its pending state.
 * Kind 0: server not responding. Kind 1: welcome, then the coach marks and the search-engine step follow.
 */
public final class TutorialCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BrowserAppController controller;

    public TutorialCallback(int kind, BrowserAppController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ArrayList<PuffinActivity> activities = controller.puffinActivities;
        if (kind == 0) {
            controller.pendingWindowState.notResponding = false;
            for (PuffinActivity activity : activities) {
                DialogInterface dialog = activity.notRespondingDialog;
                activity.notRespondingDialog = null;
                if (dialog != null && dialog != dialogInterface) {
                    dialog.dismiss();
                }
            }
            return;
        }
        if (!controller.tutorialState.welcomePending) {
            return;
        }
        controller.tutorialState.welcomePending = false;
        for (PuffinActivity activity : activities) {
            if (activity instanceof MultiTabActivity) {
                MultiTabActivity window = (MultiTabActivity) activity;
                WelcomeDialogFragment welcome = window.mWelcomeDialog;
                window.mWelcomeDialog = null;
                if (welcome != null && welcome.getDialog() != dialogInterface) {
                    welcome.dismissAllowingStateLoss();
                }
                // The first run goes on to the coach marks (shown once, in the first window).
                EventBus.get(window).post(new CoachMarkEvent());
            }
        }
        controller.markSearchSelectorStep(0);
    }
}
