package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a system proxy change (kind 0), refreshes the proxy state of a PuffinWebView. */
public final class ProxyChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ProxyChangeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.kind == 0) {
            ((PuffinWebView) this.target).updateProxy();
        }
    }
}
