package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvoro.lemonade.BrowserClient;

/**
 * kind 0: a network coming up while the engine has lost its server reconnects it at once.
 * kind 1: headphones unplugged (audio becoming noisy) pause the pages' media.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;

    public ConnectivityReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BrowserClient client = BrowserClient.instance;
        if (client == null) {
            return;
        }
        if (kind == 1) {
            // 1 is the pause action of the media session.
            client.applyDmsa(1);
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected() && !client.isConnected()) {
            client.orc();
        }
    }
}
