package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * A transfer was paused: its progress notification goes away until it resumes (kind is the
 * service's pause reason, always 1).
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
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(DownloadCompletedTask.notificationId(entry));
    }
}
