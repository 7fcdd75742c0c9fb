/*
 * Handles cancellation of the not-responding dialog. It clears the activity's reference to the
 * dialog and calls setServerNotResponding with false and the stored cancelable flag, exactly as
 * the Wait button does.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * Backing out of the not-responding dialog counts as "Wait".
 */
public final class NotRespondingCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinActivity activity;
    public final boolean cancelable;

    public NotRespondingCancelListener(PuffinActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.notRespondingDialog = null;
        activity.browserClient.setServerNotResponding(false, cancelable);
    }
}
