package unnamed;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * The attributes of NotificationBindedFontIconView, in index order: badgeColor, badgeOffsetX,
 * badgeOffsetY, badgePosition, badgeRadius, clearable, modelString, notificationKeys.
 */
public final class NotificationAttrs {
    public static final int[] STYLEABLE = R.styleable.NotificationBindedFontIconView;
}
