package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * The "PuffinMedia" notification channel, which tells that a site uses the microphone or the
 * camera.
 */
public final class NotificationChannels {
    public static final String MEDIA = "PuffinMedia";

    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(MEDIA);
    }

    public static NotificationChannel newChannel() {
        return new NotificationChannel(MEDIA, LemonUtilities.appContext.getString(R.string.media_capture_channel),
                NotificationManager.IMPORTANCE_LOW);
    }
}
