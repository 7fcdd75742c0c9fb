package unnamed;

import android.media.session.MediaSession;

/**
 * The media style of a notification: the buttons shown collapsed and the session it controls.
 */
public final class MediaNotificationStyle {
    public int[] actionsInCompactView;
    public MediaSession.Token sessionToken;
}
