/*
 * Mirrors one tab's media playback into a system media session and a media notification. Callers
 * change state and call setActive, which refreshes the session before the notification because the
 * notification style takes the session's token. Notification buttons fire PendingIntents at the
 * notification service, and handleAction forwards an action id to the browser client only when the
 * current state offers it. Both updateSession and updateNotification tear down their part whenever
 * playback is disabled or the notifier is inactive.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import android.util.SparseArray;

import com.fenvoro.lemonade.mediasession.MediaSessionManager$NotificationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaSessionNotifier {
    /**
     * Set to the most recently constructed notifier.
     */
    public static MediaSessionNotifier INSTANCE;
    private static final String NOTIFICATION_GROUP = "PuffinMediaSessionGroup";
    private static final String NOTIFICATION_TAG = "PuffinMediaSession";

    /**
     * Session callback given to each new MediaSessionHolder; it is built with this notifier.
     */
    public final MediaSessionCallback callback = new MediaSessionCallback(this);
    /**
     * Filled in the constructor for ids 0 to 5 and read when building notification buttons.
     */
    public final SparseArray<NotificationActionInfo> actions = new SparseArray<>();
    public final Context context;
    public final BrowserAppController controller;
    /**
     * Current playback description; its enabled, playing, incognito, actions and metadata fields
     * drive both updates.
     */
    public MediaPlaybackInfo state;
    /**
     * Fallback large icon, decoded once on first need below Android N and then reused.
     */
    public Bitmap defaultArt;
    /**
     * Null until assigned from outside this class; while it is null, updateNotification only
     * starts the service.
     */
    public MediaSessionManager$NotificationService notificationService;
    /**
     * Null while torn down; updateSession creates it on demand and releases it when disabled or
     * inactive.
     */
    public MediaSessionHolder session;
    /**
     * Changed only through setActive, which skips calls that do not change it.
     */
    public boolean active;

    public MediaSessionNotifier(Context context, BrowserAppController controller) {
        // Icon, label and intent action of each notification action id
        actions.put(0, new NotificationActionInfo(2131230963, "Play",
                "NotificationAction.PLAY"));
        actions.put(1, new NotificationActionInfo(2131230962, "Pause",
                "NotificationAction.PAUSE"));
        actions.put(4, new NotificationActionInfo(2131230966, "Previous track",
                "NotificationAction.PREVIOUS_TRACK"));
        actions.put(5, new NotificationActionInfo(2131230965, "Next track",
                "NotificationAction.NEXT_TRACK"));
        actions.put(
                3,
                new NotificationActionInfo(
                        2131230947,
                        "Seek forward",
                        "NotificationAction.SEEK_FORWARD"));
        actions.put(
                2,
                new NotificationActionInfo(
                        2131230948,
                        "Seek backward",
                        "NotificationAction.SEEK_BACKWARD"));
        this.INSTANCE = this;
        this.context = context;
        this.controller = controller;
        state = new MediaPlaybackInfo();
    }

    /**
     * Every button targets the notification service, differing only by action string; intents with
     * different actions are distinct, so each action keeps its own PendingIntent, and
     * FLAG_CANCEL_CURRENT replaces an earlier one for the same action.
     */
    public final PendingIntent createPendingIntent(String action) {
        return PendingIntent.getService(
                context,
                0, // requestCode
                new Intent(context, MediaSessionManager$NotificationService.class)
                        .setAction(action),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public final void handleAction(int action) {
        // Ignores an action the current state does not offer, e.g. next track (5) when
        // state.actions is [0, 1].
        if (!state.actions.contains(action)) return;

        // The controller is hidden while the browser client applies the action, then set from
        // shouldShowNotification.
        controller.setHidden(true);
        controller.browserClient.applyDmsa(action);
        controller.setHidden(shouldShowNotification());
    }

    public final boolean shouldShowNotification() {
        // True only when active, enabled and playing; a paused or disabled session gives false.
        return active && state.enabled && state.playing;
    }

    public final void setActive(boolean active) {
        // Repeated calls with the same value do nothing, so the session and notification are not
        // rebuilt.
        if (active == this.active) return;

        this.active = active;

        // Session first: updateNotification reads the session's token for its style, and a
        // torn-down session leaves the token unset.
        updateSession();
        updateNotification();

        // Going inactive while playback is still enabled sends the pause action to the browser
        // client.
        if (!this.active && state.enabled) {
            // 1 is the pause action
            handleAction(1);
            controller.browserClient.applyDmsa(1);
        }

        controller.setHidden(shouldShowNotification());
    }

    public final void updateSession() {
        // The session lives only while both enabled and active; otherwise the branch below
        // releases it.
        if (state.enabled && active) {
            // Initialize component if needed
            if (session == null) {
                // Created once and reused across updates; both transport controls and media
                // buttons are requested.
                session = new MediaSessionHolder(context);
                ((MediaSessionImpl) session.impl).frameworkSession.setFlags(
                        MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS
                                | MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
                session.setCallback(callback);
                // Activation can throw NullPointerException with media-button handling on; the
                // catch below falls back.
                try {
                    session.setActive(true);
                } catch (NullPointerException e) {
                    // Retry with transport controls only
                    session.setActive(false);
                    ((MediaSessionImpl) session.impl).frameworkSession.setFlags(
                            MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                    session.setActive(true);
                }
            }

            // Set metadata
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            // Incognito playback publishes empty metadata, so no title, artist, album or artwork
            // leaves the tab.
            if (!state.incognito) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, state.title);
                // Empty artist or album strings are left out rather than published as blank
                // entries.
                if (!state.artist.isEmpty()) {
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, state.artist);
                }
                if (!state.album.isEmpty()) {
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, state.album);
                }
                Bitmap artwork = state.artwork;
                if (artwork != null) {
                    metadataBuilder.putBitmap(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork);
                }
            }
            MediaMetadataCompat metadata = metadataBuilder.build();
            MediaSessionImpl impl = (MediaSessionImpl) session.impl;
            impl.metadata = metadata;
            // The framework copy is built once per metadata object and cached there.
            impl.frameworkSession.setMetadata((MediaMetadata) metadata.getMediaMetadata());

            // Set state
            long playbackStateFlags =
                    PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_PAUSE;

            // Play and pause are always offered; each further action id adds one flag, e.g.
            // actions [0, 1, 5] give PLAY | PAUSE | SKIP_TO_NEXT, with ids 0 and 1 matching no
            // case.
            for (Integer action : (ArrayList<Integer>) state.actions) {
                switch (action) {
                    case 2: // seek backward
                        playbackStateFlags |= PlaybackStateCompat.ACTION_REWIND;
                        break;
                    case 3: // seek forward
                        playbackStateFlags |= PlaybackStateCompat.ACTION_FAST_FORWARD;
                        break;
                    case 4: // previous track
                        playbackStateFlags |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                        break;
                    case 5: // next track
                        playbackStateFlags |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                        break;
                }
            }
            int playbackState =
                    state.playing
                            ? PlaybackStateCompat.STATE_PLAYING
                            : PlaybackStateCompat.STATE_PAUSED;
            ArrayList customActions = new ArrayList<>();
            long updateTime = SystemClock.elapsedRealtime();
            // Position is reported as unknown at normal speed 1.0, stamped with elapsedRealtime;
            // no queue item is active.
            PlaybackStateCompat stateCompat =
                    new PlaybackStateCompat.Builder()
                            .setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f, updateTime)
                            .setActions(playbackStateFlags)
                            .setActiveQueueItemId(-1L)
                            .build();
            MediaSessionImpl sessionImpl = (MediaSessionImpl) session.impl;
            sessionImpl.playbackState = stateCompat;

            // Notify the registered controller callbacks
            RemoteCallbackList callbacks = sessionImpl.extraControllerCallbacks;
            // Walks the broadcast list from the last item down; a RemoteException from one
            // controller is ignored so the rest still get the new state, and finishBroadcast must
            // follow beginBroadcast.
            for (int i = callbacks.beginBroadcast() - 1; i >= 0; i--) {
                PlaybackCallback controllerCallback =
                        (PlaybackCallback) callbacks.getBroadcastItem(i);
                try {
                    controllerCallback.onPlaybackStateChanged(stateCompat);
                } catch (RemoteException e) {
                    // Ignore
                }
            }
            callbacks.finishBroadcast();

            // The framework playback state is built once per state object and cached there.
            sessionImpl.frameworkSession.setPlaybackState((PlaybackState) stateCompat.getPlaybackState());
            // Reasserted on every update, even for a session activated at creation.
            session.setActive(true);
        }
        // Disable component if needed
        else if (session != null) {
            // Teardown clears the callback and deactivates before the framework session is
            // released; nulling the field makes the next enable build a new one.
            session.setCallback(null);
            session.setActive(false);
            MediaSessionImpl impl = (MediaSessionImpl) session.impl;
            impl.destroyed = true;
            impl.frameworkSession.release();
            session = null;
        }
    }

    public final void updateNotification() {
        // Shown only when enabled and active; otherwise the notification is cancelled and the
        // service stopped.
        if (state.enabled && active) {
            // Start the service so we can go to the foreground later
            if (notificationService == null) {
                // From Android O the service is started with startForegroundService, which obliges
                // it to call startForeground shortly after. The method then returns without
                // posting; a later call, once notificationService is set, builds the notification.
                Intent service =
                        new Intent(context, MediaSessionManager$NotificationService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, service);
                } else {
                    context.startService(service);
                }
                return;
            }

            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create notification channel if needed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && MediaNotificationChannel.getChannel(manager) == null) {
                manager.createNotificationChannel(MediaNotificationChannel.createChannel());
            }

            // Build notification
            NotificationBuilder builder = new NotificationBuilder(context, NOTIFICATION_TAG);
            // when, icon and deleteIntent are set directly on the builder's Notification below.
            Notification notif = builder.notification;

            // Set display values
            if (state.incognito) {
                // Incognito hides title, artist, album and origin: N and later show a generic
                // title with a subtext, older versions a fixed title and generic text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setContentTitle("A site is playing media");
                    builder.subText = NotificationBuilder.limitLength("Incognito tab");
                } else {
                    builder.setContentTitle("Puffin");
                    builder.setContentText("A site is playing media");
                }
            } else {
                builder.setContentTitle(state.title);
                // Joins artist and album with " - " only when both are non-empty, e.g. "A - B", or
                // just "A" when album is empty.
                String info =
                        state.artist
                                + (state.artist.isEmpty() || state.album.isEmpty() ? "" : " - ")
                                + state.album;
                // Below N an empty info line is replaced by the origin; otherwise the origin goes
                // into the shortened subtext.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && info.isEmpty()) {
                    builder.setContentText(state.origin);
                } else {
                    builder.setContentText(info);
                    builder.subText = NotificationBuilder.limitLength(state.origin);
                }
            }

            // Get big icon
            if (state.artwork != null && !state.incognito) {
                builder.setLargeIcon(state.artwork);
            } else {
                // Without usable artwork only versions below N get a large icon, the default
                // bitmap decoded once and cached in defaultArt.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (defaultArt == null) {
                        defaultArt =
                                BitmapFactory.decodeResource(
                                        context.getResources(), 2131230849);
                    }
                    builder.setLargeIcon(defaultArt);
                }
            }

            // Add the available actions in display order:
            // previous track, seek backward, play, pause, seek forward, next track
            int[] possibleActions = new int[] {4, 2, 0, 1, 3, 5};

            // Records the action ids actually added, in button order, so compact-view indices can
            // be looked up.
            ArrayList<Integer> displayedButtons = new ArrayList<>();

            for (int action : possibleActions) {
                // Button order follows possibleActions, not state.actions; e.g. actions [5, 0, 4]
                // become buttons 4, 0, 5.
                if (state.actions.contains(action)) {
                    displayedButtons.add(action);
                    NotificationActionInfo actionInfo = actions.get(action);
                    builder.actions.add(
                            new NotificationButton(
                                    actionInfo.icon,
                                    actionInfo.title,
                                    createPendingIntent(actionInfo.intentAction)));
                }
            }

            MediaNotificationStyle style = new MediaNotificationStyle();
            style.actionsInCompactView = null;
            // Without a session the style carries no token.
            if (session != null) {
                style.sessionToken = ((MediaSessionImpl) session.impl).token;
            }

            // Choose the buttons displayed when the notification is collapsed
            int[] toDisplay;

            // Up to three buttons all show collapsed, e.g. buttons [0, 1] give indices [0, 1].
            if (displayedButtons.size() <= 3) {
                toDisplay = new int[displayedButtons.size()];
                for (int i = 0; i < displayedButtons.size(); i++) {
                    toDisplay[i] = i;
                }
            } else {
                // Worked case: state.actions {0, 2, 3, 4, 5} gives buttons [4, 2, 0, 3, 5]; play
                // sits at index 2 and both track skips exist, so the compact view is [0, 2, 4].
                toDisplay = new int[3];
                displayedButtons.contains(0);
                displayedButtons.contains(1);
                // Play or pause in the middle
                if (displayedButtons.contains(0)) {
                    toDisplay[1] = displayedButtons.indexOf(0);
                } else {
                    toDisplay[1] = displayedButtons.indexOf(1);
                }
                // Track skipping on the sides if both are available, else seeking
                if (displayedButtons.contains(4) && displayedButtons.contains(5)) {
                    toDisplay[0] = displayedButtons.indexOf(4);
                    toDisplay[2] = displayedButtons.indexOf(5);
                } else {
                    toDisplay[0] = displayedButtons.indexOf(2);
                    toDisplay[2] = displayedButtons.indexOf(3);
                }
            }

            style.actionsInCompactView = toDisplay;
            createPendingIntent("NotificationAction.CANCEL");
            builder.setStyle(style);

            // No timestamp is shown; flag 16 is cleared and flag 2 is set only while playing, the
            // notification is local-only and a group summary, and visibility drops to 0 for
            // incognito.
            builder.showWhen = false;
            notif.when = 0;
            notif.icon = 2131230848;
            builder.setFlag(16, false);
            builder.localOnly = true;
            builder.groupKey = NOTIFICATION_GROUP;
            builder.groupSummary = true;
            builder.setFlag(2, state.playing);
            builder.visibility = !state.incognito ? 1 : 0;

            // Notify the service when the notification is swiped away
            notif.deleteIntent = createPendingIntent("NotificationAction.SWIPE");

            // Build
            Notification notification = builder.build();

            // Actually post the notification
            if (state.playing) {
                // While playing the service is held in the foreground with this notification,
                // under the same id used for every post and cancel, so each update replaces the
                // last.
                notificationService.startForeground(NotificationIdFactory.getId(-7, NOTIFICATION_TAG), notification);
            } else {
                // When paused, O and later first call startForeground with the new notification,
                // then detach from it so the notification stays while the service leaves the
                // foreground; a NullPointerException there is ignored and the notification is
                // still posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationService.startForeground(NotificationIdFactory.getId(-7, NOTIFICATION_TAG), notification);
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ServiceCompat.stopForeground(notificationService, Service.STOP_FOREGROUND_DETACH);
                    } else {
                        notificationService.stopForeground(false);
                    }
                } catch (NullPointerException e) {
                    // Ignore
                }
                manager.notify(NotificationIdFactory.getId(-7, NOTIFICATION_TAG), notification);
            }
        } else {
            // Inactive or disabled: the notification is removed, the service leaves the foreground
            // removing its notification, then stops itself.
            NotificationManagerCompat.from(context)
                    .cancel(null, NotificationIdFactory.getId(-7, NOTIFICATION_TAG));
            if (notificationService != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ServiceCompat.stopForeground(notificationService, Service.STOP_FOREGROUND_REMOVE);
                    } else {
                        notificationService.stopForeground(true);
                    }
                } catch (NullPointerException e) {
                    // Ignore
                }
                notificationService.stopSelf();
            }
        }
    }
}
