package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenvoro.notifications.NotificationService;

/**
 * Handles a notification intent on the UI thread.
 */
public final class NotificationIntentTask implements Runnable {
    public final Context context;
    public final Intent intent;

    /** priority and delayed are the scheduling hints of the caller (4, false). */
    public NotificationIntentTask(Context context, Intent intent, int priority, boolean delayed) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        NotificationService.handleNotificationClick(context, intent);
    }
}
