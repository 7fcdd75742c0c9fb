/*
 * Clears the activity's reference to the not-responding dialog, then calls setServerNotResponding
 * with true to retry, passing the dialog's cancelable flag. The Wait and cancel listeners make the
 * same call with false.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * "Reconnect" / "Reload the page" on the not-responding dialog: the engine retries.
 */
public final class NotRespondingRetryListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final boolean cancelable;

    public NotRespondingRetryListener(PuffinActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.notRespondingDialog = null;
        activity.browserClient.setServerNotResponding(true, cancelable);
    }
}
