/*
 * Maps each framework media session transport callback to a fixed action id for the notifier: play
 * 0, pause 1, rewind 2, fast forward 3, previous 4, next 5. Commands not overridden here keep the
 * framework's default handling.
 */
package unnamed;

import android.media.session.MediaSession;

/**
 * Turns media button and controller commands into the notifier's action ids.
 */
public final class MediaSessionCallback extends MediaSession.Callback {
    public final MediaSessionNotifier notifier;

    public MediaSessionCallback(MediaSessionNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onPlay() {
        notifier.handleAction(0);
    }

    @Override
    public void onPause() {
        notifier.handleAction(1);
    }

    @Override
    public void onRewind() {
        notifier.handleAction(2);
    }

    @Override
    public void onFastForward() {
        notifier.handleAction(3);
    }

    @Override
    public void onSkipToPrevious() {
        notifier.handleAction(4);
    }

    @Override
    public void onSkipToNext() {
        notifier.handleAction(5);
    }
}
