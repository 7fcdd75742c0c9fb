/*
 * Answers a page's authentication request for one host and realm. OK reads both fields and calls
 * nativeRespondAuthResult with true, the same call AuthNegativeListener makes with false.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

/**
 * OK of a site's HTTP authentication dialog: sends the typed user name and password.
 */
public final class AuthPositiveListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String host;
    public final String realm;
    public final EditText username;
    public final EditText password;

    public AuthPositiveListener(PuffinPage page, String host, String realm, EditText username, EditText password) {
        this.page = page;
        this.host = host;
        this.realm = realm;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fields are read when OK is pressed, not at construction, so they hold what the user
        // finally typed.
        page.nativeRespondAuthResult(host, realm, true, username.getText().toString(), password.getText().toString());
    }
}
