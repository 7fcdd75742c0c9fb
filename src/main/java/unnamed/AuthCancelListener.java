package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Backing out of a login prompt: a page's HTTP login is answered as refused; a window's proxy
 * login prompt is released so a later challenge can show a new one.
 */
public final class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinActivity activity;
    public final PuffinPage page;
    public final String host;
    public final String realm;

    public AuthCancelListener(PuffinActivity activity) {
        this.activity = activity;
        this.page = null;
        this.host = null;
        this.realm = null;
    }

    public AuthCancelListener(PuffinPage page, String host, String realm) {
        this.activity = null;
        this.page = page;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (page != null) {
            page.nativeRespondAuthResult(host, realm, false, "", "");
        } else {
            activity.authDialog = null;
        }
    }
}
