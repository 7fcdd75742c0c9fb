package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * Backing out of a window's proxy login prompt releases it, so a later challenge can show a new
 * one.
 */
public final class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinActivity activity;

    public AuthCancelListener(PuffinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.authDialog = null;
    }
}
