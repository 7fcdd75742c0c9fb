/*
 * Clears the activity's reference to the not-responding dialog and calls setServerNotResponding
 * with false and the cancelable flag given at construction. The cancel listener makes the
 * identical call, so backing out and pressing Wait behave alike.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * "Wait" on the not-responding dialog: the engine keeps waiting for the server.
 */
public final class NotRespondingWaitListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final boolean cancelable;

    public NotRespondingWaitListener(PuffinActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.notRespondingDialog = null;
        activity.browserClient.setServerNotResponding(false, cancelable);
    }
}
