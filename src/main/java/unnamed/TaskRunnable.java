/*
 * A Runnable whose mode picks the job: mode 0 refreshes the controller's active state, and any
 * other mode prompts a jury dialog.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final BrowserAppController owner;

    public TaskRunnable(BrowserAppController browserAppController, int i) {
        this.mode = i;
        this.owner = browserAppController;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.updateActiveState();
                break;
            default:
                // The pending flag and a fresh TabListener are stored on tutorialState before any
                // dialog opens. Every MultiTabActivity in the controller's list is then shown that
                // same callback, and other activities are skipped.
                TabState tabState = owner.tutorialState;
                tabState.juryPending = true;
                tabState.juryCallback = new TabListener(owner);
                Iterator<PuffinActivity> it2 =
                        ((ArrayList<PuffinActivity>) owner.puffinActivities).iterator();
                while (it2.hasNext()) {
                    PuffinActivity next = it2.next();
                    if (next instanceof MultiTabActivity) {
                        ((MultiTabActivity) next).showJuryDialog(tabState.juryCallback);
                    }
                }
                break;
        }
    }
}
