/*
 * Gathers notification parts and turns them into a platform Notification in build(). The text
 * setters cap length through limitLength. The small icon, timestamp, delete intent and flags live
 * on the inner notification object and are copied onto the result. Action buttons are added in
 * list order, and a media style is added only when one is set. build() reads every field once, so
 * all of them must be set before it runs.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts and builds it; notification holds the fields set directly
 * (icon, when, deleteIntent, flags).
 */
public final class NotificationBuilder {
    public static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationButton> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public MediaNotificationStyle style;
    public int progress;
    public int progressMax;
    public boolean progressIndeterminate;
    public boolean showWhen = true;
    public boolean localOnly;
    public String groupKey;
    public boolean groupSummary;
    public int visibility;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp defaults to construction time; callers may overwrite notification.when
        // before build().
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        // A 6000-character title keeps only characters 0 to 5119; null and shorter text are
        // returned as they are.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setContentTitle(CharSequence title) {
        contentTitle = limitLength(title);
    }

    public void setContentText(CharSequence text) {
        contentText = limitLength(text);
    }

    public void setSubText(CharSequence text) {
        subText = limitLength(text);
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setStyle(MediaNotificationStyle style) {
        this.style = style;
    }

    /** Sets or clears a Notification.FLAG_* bit. */
    public void setFlag(int flag, boolean on) {
        // For example, flags 0x2 with setFlag(0x8, true) become 0xA; setFlag(0x2, false) then
        // leaves 0x8.
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public Notification build() {
        // Channel ids exist only from API 26 (O); on older versions channelId goes unused.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon).setWhen(notification.when).setShowWhen(showWhen)
                .setContentTitle(contentTitle).setContentText(contentText).setSubText(subText)
                .setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setLargeIcon(largeIcon)
                .setProgress(progressMax, progress, progressIndeterminate).setLocalOnly(localOnly)
                .setGroup(groupKey).setGroupSummary(groupSummary).setVisibility(visibility);
        for (NotificationButton button : actions) {
            builder.addAction(new Notification.Action.Builder(button.icon, button.title, button.intent).build());
        }
        if (style != null) {
            Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
            if (style.actionsInCompactView != null) {
                // Compact indices point into the action list; for example, {0, 2} shows the first
                // and third buttons when collapsed.
                mediaStyle.setShowActionsInCompactView(style.actionsInCompactView);
            }
            mediaStyle.setMediaSession(style.sessionToken);
            builder.setStyle(mediaStyle);
        }
        Notification built = builder.build();
        // ORs in the bits from setFlag after the build, because the builder takes no raw flags;
        // bits the builder set itself are kept.
        built.flags |= notification.flags;
        return built;
    }
}
