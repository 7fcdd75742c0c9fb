/*
 * Finds or builds the media playback notification channel, both keyed by ID. createChannel makes a
 * low-importance channel with no launcher badge, and it must be registered with the manager before
 * getChannel can return it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The channel of the media notification.
 */
public final class MediaNotificationChannel {
    public static final String ID = "PuffinMediaSession";

    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(ID);
    }

    public static NotificationChannel createChannel() {
        NotificationChannel channel = new NotificationChannel(ID, "Media playback", NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        return channel;
    }
}
