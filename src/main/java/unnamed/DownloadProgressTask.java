/*
 * Posts a running transfer's progress notification under the id that
 * DownloadCompletedTask.notificationId gives the entry. Each update therefore replaces the
 * previous one, and a later pause or completion notification takes its place.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * Shows a running transfer's percentage in its notification.
 */
public final class DownloadProgressTask implements Runnable {
    public final PuffinDownloadService service;
    public final DownloadEntry entry;
    public final int percent;

    public DownloadProgressTask(PuffinDownloadService service, DownloadEntry entry, int percent) {
        this.service = service;
        this.entry = entry;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Returns early when the request wants no notification or the entry is already cancelled,
        // so a late update posts nothing for a cancelled transfer.
        if (!entry.request.showNotification || entry.cancelled) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder builder = DownloadNotificationFactory.create(service, manager);
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.setContentTitle(entry.request.title);
        builder.setContentText(percent + "%");
        // With a max of 100, a percent of 42 fills 42 of 100 steps of the bar, matching the "42%"
        // text.
        builder.progressMax = 100;
        builder.progress = percent;
        // Marked ongoing so the user cannot swipe it away while the transfer runs. The added
        // button sends pauseDownloadRequest for this entry to the service.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.actions.add(DownloadNotificationFactory.serviceAction(service, entry.id, "pauseDownloadRequest",
                android.R.drawable.ic_media_pause, R.string.pause));
        manager.notify(DownloadCompletedTask.notificationId(entry), builder.build());
    }
}
