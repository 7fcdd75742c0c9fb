/*
 * Builds, looks up and assigns the one notification channel for web push notifications, keyed by
 * CHANNEL_ID. createChannel only builds the channel object, so it must be registered with the
 * NotificationManager before getChannel can find it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

/** The notification channel of web push notifications (API 26+). */
public final class ChannelHelper {
    public static final String CHANNEL_ID = "web_notifications";

    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    public static NotificationChannel createChannel() {
        // The name comes from the app context's resources, so LemonUtilities.appContext must
        // already be set when this runs.
        return new NotificationChannel(CHANNEL_ID,
                LemonUtilities.appContext.getString(R.string.web_notifications), NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void applyChannel(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
    }
}
