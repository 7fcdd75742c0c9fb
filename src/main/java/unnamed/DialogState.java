package unnamed;

import android.content.DialogInterface;

/**
 * The dialogs that the engine asked for and that every started browser activity shows
 * (BrowserAppController.pendingWindowState); a newly started activity replays the pending ones.
 */
public final class DialogState {
    // Server not responding
    public boolean notResponding;
    public boolean notRespondingCancelable;
    public DialogInterface.OnDismissListener notRespondingListener;

    // Proxy authentication
    public boolean authPending;
    public int authType;
    public String authHost;
    public int authPort;
    public String authRealm;
    public DialogInterface.OnDismissListener authListener;

    // Sign-in page
    public boolean signInPending;
    public String signInEmail;
    public String signInUrl;

    // Required upgrade
    public boolean upgradeRequired;
    public String upgradeVersion;
    public String upgradeUrl;
}
