/*
 * Registered both as a button handler and a cancel handler, so either path ends in onCancel. That
 * sends nativeRespondAuthResult for the same host and realm with the accept flag false.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cancel (or back) on a site's HTTP authentication dialog: the page gets no credentials.
 */
public final class AuthNegativeListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final PuffinPage page;
    public final String host;
    public final String realm;

    public AuthNegativeListener(PuffinPage page, String host, String realm) {
        this.page = page;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Delegating keeps the button and back paths identical.
        onCancel(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.nativeRespondAuthResult(host, realm, false, "", "");
    }
}
