/*
 * run dispatches on kind. Kind 1 only hands arg to a Callback. Every other kind casts target to
 * the service and arg to a DownloadEntry. notificationId derives the progress notification's id
 * from the entry id and the tag "DownloadService", and DownloadFailedTask uses it too, so both
 * cancel the same notification.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import org.chromium.base.Callback;

/**
 * UI-thread steps. kind 1 delivers arg to a Callback target; for PuffinDownloadService, kind 0
 * clears a deleted transfer arg, kind 4 finishes one (drops it, tells the user) and kind 5 shows
 * it started. The service stops once idle.
 */
public final class DownloadCompletedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DownloadCompletedTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    /** The id of entry's progress notification. */
    public static int notificationId(DownloadEntry entry) {
        // The long id is cast to int, so only its low 32 bits reach the id factory.
        return NotificationIdFactory.getId((int) entry.id, "DownloadService");
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Callback) target).onResult(arg);
            return;
        }
        PuffinDownloadService service = (PuffinDownloadService) target;
        DownloadEntry entry = (DownloadEntry) arg;
        PuffinDownloadRequest request = entry.request;
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Kind 0 only removes the progress notification; the entry is not removed from
        // activeDownloads here.
        if (kind == 0) {
            manager.cancel(notificationId(entry));
        } else if (kind == 4) {
            service.activeDownloads.remove(entry);
            service.databaseHelper.deleteDownload(entry.id);
            manager.cancel(notificationId(entry));
            if (request.showNotification) {
                DownloadNotificationFactory.showNotification(service, (int) entry.id, 2, request.mimeType, null,
                        request.destinationUri, request.incognito, System.currentTimeMillis(), request.title);
            }
        } else if (request.showNotification && !entry.cancelled) {
            NotificationBuilder builder = DownloadNotificationFactory.create(service, manager);
            builder.notification.icon = android.R.drawable.stat_sys_download;
            builder.setContentTitle(request.title);
            builder.setContentText(service.getString(R.string.downloading));
            builder.progressIndeterminate = true;
            builder.setFlag(android.app.Notification.FLAG_ONGOING_EVENT, true);
            manager.notify(notificationId(entry), builder.build());
        }
        // The stop check is skipped for kind 5 because that transfer has just started; kinds 0 and
        // 4 stop the service once no transfers remain.
        if (kind != 5 && service.activeDownloads.isEmpty()) {
            service.stopSelf();
        }
    }
}
