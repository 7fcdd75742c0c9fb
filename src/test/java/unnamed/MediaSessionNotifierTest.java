/*
 * Robolectric tests that drive MediaSessionNotifier by hand: each test fills in the playback
 * state, calls updateSession() and updateNotification() in turn, and inspects the media session
 * and foreground notification they leave behind. The notification service is built through
 * Robolectric and placed straight into the field, so its shadow can report the last foreground
 * notification and whether the service stopped itself.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.media.MediaMetadata;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fenvoro.lemonade.mediasession.MediaSessionManager$NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSessionNotifierTest {

    @Test
    public void playingMediaGetsASessionAndANotificationWithItsButtons() {
        MediaSessionNotifier notifier = new MediaSessionNotifier(RuntimeEnvironment.getApplication(), null);
        MediaSessionManager$NotificationService service = Robolectric.buildService(MediaSessionManager$NotificationService.class).get();
        notifier.notificationService = service;
        notifier.active = true;
        MediaPlaybackInfo state = notifier.state;
        state.enabled = true;
        state.playing = true;
        state.title = "Song";
        state.artist = "Artist";
        state.origin = "site.test";
        // Six action codes, 0 to 5, so the notification is expected to carry six buttons.
        state.actions.addAll(Arrays.asList(0, 1, 2, 3, 4, 5));

        notifier.updateSession();
        MediaSessionImpl impl = (MediaSessionImpl) notifier.session.impl;
        assertEquals("Song", impl.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // Fields the state never set, such as the album, stay absent from the metadata.
        assertNull(impl.metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, impl.playbackState.getState());
        // The playback state advertises skipping to the next track.
        assertTrue((impl.playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0);

        notifier.updateNotification();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Artist", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(6, notification.actions.length);
        assertEquals("Previous track", notification.actions[0].title);
        // Collapsed: previous track, play and next track.
        assertArrayEquals(new int[]{0, 2, 5}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));

        // Disabling the state and running both updates again tears down the session and stops the
        // service.
        state.enabled = false;
        notifier.updateSession();
        notifier.updateNotification();
        assertNull(notifier.session);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void incognitoMediaShowsNoMetadata() {
        MediaSessionNotifier notifier = new MediaSessionNotifier(RuntimeEnvironment.getApplication(), null);
        // No notification service is injected here, since only the session is updated.
        notifier.active = true;
        notifier.state.enabled = true;
        // Incognito playback: the title is set but must not reach the session metadata; playing is
        // left unset and the reported state is paused.
        notifier.state.incognito = true;
        notifier.state.title = "Secret";
        notifier.updateSession();
        MediaSessionImpl impl = (MediaSessionImpl) notifier.session.impl;
        assertNull(impl.metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, impl.playbackState.getState());
    }
}
