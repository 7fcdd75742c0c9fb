/*
 * Wraps one framework media session and caches its token, read once in the constructor, so the
 * token stays fixed for this object's life. Alongside it sit the metadata and playback state last
 * given, a destroyed flag and a list of extra controller callbacks.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The framework media session and the state last given to it.
 */
public final class MediaSessionImpl {
    public final MediaSession frameworkSession;
    public final MediaSession.Token token;
    public final RemoteCallbackList extraControllerCallbacks = new RemoteCallbackList();
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat playbackState;
    public boolean destroyed;

    public MediaSessionImpl(MediaSession frameworkSession) {
        this.frameworkSession = frameworkSession;
        this.token = frameworkSession.getSessionToken();
    }
}
