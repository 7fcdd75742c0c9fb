package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

/**
 * Owns the app's media session (impl) that media buttons and the notification control.
 */
public final class MediaSessionHolder {
    public final Object impl;

    public MediaSessionHolder(Context context) {
        impl = new MediaSessionImpl(new MediaSession(context, "PuffinMediaSession"));
    }

    public void setCallback(MediaSessionCallback callback) {
        ((MediaSessionImpl) impl).frameworkSession.setCallback(callback);
    }

    public void setActive(boolean active) {
        ((MediaSessionImpl) impl).frameworkSession.setActive(active);
    }
}
