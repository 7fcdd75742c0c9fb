package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.notifications.NotificationService;

/**
 * Web push notifications: their click and close intents go to NotificationService.Receiver, and
 * handleClick reports them to the engine.
 */
public final class NotificationClickHandler {
    public static NotificationClickHandler instance;

    public final Object context;
    public final Object notificationManager;

    /** action is the engine's notification settings handler; only one instance may exist. */
    public NotificationClickHandler(Context context, Object action) {
        this.context = context;
        this.notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static CharSequence limitLength(CharSequence text) {
        return NotificationBuilder.limitLength(text);
    }

    /** actionIndex is -1 for the notification itself, else the button's index. */
    public static PendingIntent createPendingIntent(Context context, String action, String tag, String origin, int actionIndex) {
        Intent intent = new Intent(action).setClass(context, NotificationService.Receiver.class)
                .putExtra("notification_id", tag)
                .putExtra("notification_info_origin", origin)
                .putExtra("notification_info_scope", origin)
                .putExtra("notification_info_incognito", false)
                .putExtra("notification_info_action_index", actionIndex);
        // Each button needs its own request code, or its intent would replace the others.
        int requestCode = (tag + action).hashCode() + actionIndex;
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** Reports a notification click (or close) to the engine. */
    public static void handleClick(Intent intent) {
        String tag = intent.getStringExtra("notification_id");
        String origin = intent.getStringExtra("notification_info_origin");
        if ("notifications.CLOSE_NOTIFICATION".equals(intent.getAction())) {
            instance.onNotificationClosed(tag, origin);
        } else {
            instance.onNotificationClicked(tag, origin, intent.getIntExtra("notification_info_action_index", -1),
                    intent.getStringExtra("notification_reply"));
        }
    }

    private native void onNotificationClicked(String tag, String origin, int actionIndex, String reply);

    private native void onNotificationClosed(String tag, String origin);
}
