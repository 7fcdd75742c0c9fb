package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContextImplKt;

/**
 * Download notifications, on the "Download" channel.
 */
public final class DownloadNotificationFactory {
    public static final String CHANNEL = "Download";

    public static NotificationBuilder create(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.downloads),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationBuilder(context, CHANNEL);
    }

    /** The notification PuffinDownloadService stays in the foreground with. */
    public static Notification createNotification(Context context) {
        NotificationBuilder builder = create(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.setContentTitle(context.getString(R.string.downloading));
        return builder.build();
    }

    /**
     * A failed download (kind 3) or a finished one (any other kind) whose tap opens uri; incognito
     * downloads keep their name off the lock screen.
     */
    public static void showNotification(Context context, int id, int kind, String mimeType, String message, Uri uri,
                                        boolean incognito, long time, String fileName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder builder = create(context, manager);
        builder.notification.icon = kind == 3 ? R.drawable.ic_download_failed : R.drawable.ic_download_done;
        builder.notification.when = time;
        builder.setContentTitle(fileName);
        builder.setContentText(message != null ? message
                : context.getString(kind == 3 ? R.string.download_unsuccessful : R.string.download_complete));
        builder.visibility = incognito ? Notification.VISIBILITY_SECRET : Notification.VISIBILITY_PRIVATE;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        if (uri != null && kind != 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            builder.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        manager.notify(NotificationIdFactory.getId(id, CHANNEL), builder.build());
    }

    /** A button of a transfer's notification that sends action (pause or resume) for it to the service. */
    public static NotificationButton serviceAction(Context context, long id, String action, int icon, int title) {
        Intent intent = new Intent(context, PuffinDownloadService.class).setAction(action).putExtra("id", id);
        return new NotificationButton(icon, context.getString(title), PendingIntent.getService(context, (int) id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** The element under key (or a polymorphic sub-key) in a one-element context, else null. */
    public static <E extends CoroutineContext.Element> E getElement(CoroutineContext.Element element,
            CoroutineContext.Key<E> key) {
        return CoroutineContextImplKt.getPolymorphicElement(element, key);
    }

    /** The context left after removing key from a one-element context. */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        return CoroutineContextImplKt.minusPolymorphicKey(element, key);
    }
}
