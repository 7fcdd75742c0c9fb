/*
 * Joins the proxy login prompt's OK button to the engine. The click clears the window's dialog
 * reference, as AuthCancelListener does on cancel. It then passes the proxy type, host and port,
 * with the fields' text read at click time, to browserClient.setProxyCredentials.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.app.PuffinActivity;

/**
 * OK on the proxy login prompt: the credentials are kept for that proxy and sent to the engine.
 */
public final class AuthConfirmListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final int type;
    public final String host;
    public final int port;
    public final EditText username;
    public final EditText password;

    public AuthConfirmListener(PuffinActivity activity, int type, String host, int port, EditText username, EditText password) {
        this.activity = activity;
        this.type = type;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cleared before answering, so a later proxy challenge can open a fresh prompt.
        activity.authDialog = null;
        activity.browserClient.setProxyCredentials(type, host, port,
                username.getText().toString(), password.getText().toString());
    }
}
