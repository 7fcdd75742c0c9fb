package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.mediasession.MediaSessionManager$NotificationService;

/**
 * Keeps the media notification service's Wi-Fi state current on connectivity changes.
 */
public final class NetworkStateReceiver extends BroadcastReceiver {
    public final MediaSessionManager$NotificationService service;

    /** kind 1: the receiver of the media notification service. */
    public NetworkStateReceiver(int kind, MediaSessionManager$NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.wifiConnected = LemonUtilities.usingWiFi();
    }
}
