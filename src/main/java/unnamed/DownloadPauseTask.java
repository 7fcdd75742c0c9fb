/*
 * Replaces a paused transfer's notification. The notification under the entry's id is cancelled
 * first. If the request wants notifications, a "paused" notification with a Resume button is then
 * posted under that same id, which the progress task also uses.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * A transfer was paused: its notification says so and offers to resume it (kind is the service's
 * pause reason, always 1).
 */
public final class DownloadPauseTask implements Runnable {
    public final PuffinDownloadService service;
    public final DownloadEntry entry;

    public DownloadPauseTask(PuffinDownloadService service, DownloadEntry entry, int kind) {
        this.service = service;
        this.entry = entry;
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancel runs even when no new notification follows, so the ongoing progress
        // notification under this id does not linger.
        manager.cancel(DownloadCompletedTask.notificationId(entry));
        if (entry.request.showNotification) {
            NotificationBuilder builder = DownloadNotificationFactory.create(service, manager);
            builder.notification.icon = android.R.drawable.stat_sys_download_done;
            builder.setContentTitle(entry.request.title);
            builder.setContentText(service.getString(R.string.download_paused));
            // Tapping the button sends resumeDownloadRequest with extra id = entry.id to
            // PuffinDownloadService. Its request code is that id cast to int.
            builder.actions.add(DownloadNotificationFactory.serviceAction(service, entry.id, "resumeDownloadRequest",
                    android.R.drawable.ic_media_play, R.string.resume));
            manager.notify(DownloadCompletedTask.notificationId(entry), builder.build());
        }
    }
}
