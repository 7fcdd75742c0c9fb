/*
 * On failure, the entry is removed from activeDownloads and its progress notification is cancelled
 * under the same id DownloadCompletedTask uses. When the request asks for notifications, a failure
 * notice is posted carrying the error's message. The service stops once no transfers remain.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * A transfer failed: it leaves the active list (its row stays, so a reconnect resumes it) and the
 * user is told.
 */
public final class DownloadFailedTask implements Runnable {
    public final PuffinDownloadService service;
    public final DownloadEntry entry;
    public final Throwable error;

    public DownloadFailedTask(PuffinDownloadService service, DownloadEntry entry, Throwable error) {
        this.service = service;
        this.entry = entry;
        this.error = error;
    }

    @Override
    public void run() {
        service.activeDownloads.remove(entry);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(DownloadCompletedTask.notificationId(entry));
        if (entry.request.showNotification) {
            DownloadNotificationFactory.showNotification(service, (int) entry.id, 3, entry.request.mimeType,
                    error != null ? error.getMessage() : null, null, entry.request.incognito, System.currentTimeMillis(), entry.request.title);
        }
        if (service.activeDownloads.isEmpty()) {
            service.stopSelf();
        }
    }
}
