/*
 * Android service that ties the media notification to MediaSessionNotifier.INSTANCE. While it is
 * alive, it listens for audio-becoming-noisy and connectivity-change broadcasts and records
 * whether Wi-Fi is in use. An intent with no action attaches the service to the notifier, and
 * named notification actions are forwarded as numbered actions. On destroy it detaches and, if the
 * session is active, sends the pause action and deactivates the session.
 */
package com.fenvoro.lemonade.mediasession;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.ConnectivityReceiver;
import unnamed.MediaSessionNotifier;
import unnamed.NetworkStateReceiver;

public final class MediaSessionManager$NotificationService extends Service {
    public final ConnectivityReceiver noisyReceiver = new ConnectivityReceiver(1);
    public final NetworkStateReceiver connectivityReceiver;
    public boolean wifiConnected;

    public MediaSessionManager$NotificationService() {
        this.connectivityReceiver = new NetworkStateReceiver(1, this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        this.registerReceiver(this.noisyReceiver, filter);
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, filter);
        wifiConnected = LemonUtilities.usingWiFi();
    }

    @Override
    public final void onDestroy() {
        // Receivers are unregistered before the notifier check, so they are released even when no
        // notifier exists.
        this.unregisterReceiver(this.connectivityReceiver);
        this.unregisterReceiver(this.noisyReceiver);
        if (MediaSessionNotifier.INSTANCE == null) {
            return;
        }
        MediaSessionNotifier notifier = MediaSessionNotifier.INSTANCE;
        // Only a notifier that is still attached gets detached and, if active, stopped.
        if (notifier.notificationService != null) {
            notifier.notificationService = null;
            if (notifier.state.active) {
                notifier.handleAction(1);
                notifier.setActive(false);
            }
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 2, START_NOT_STICKY, so the system does not restart the service after killing
        // it.
        if (MediaSessionNotifier.INSTANCE == null) {
            return 2;
        }
        if (intent != null) {
            String action = intent.getAction();
            MediaSessionNotifier notifier;
            // An intent without an action only attaches this service. The notification is
            // refreshed only when the service was not already attached.
            if (action == null) {
                notifier = MediaSessionNotifier.INSTANCE;
                if (notifier.notificationService != this) {
                    notifier.notificationService = this;
                    notifier.updateNotification();
                }
            } else {
                notifier = MediaSessionNotifier.INSTANCE;
                // Codes 0 to 5 follow the order play, pause, seek backward, seek forward, previous
                // track, next track. Cancel and swipe both send pause and deactivate the session,
                // and unknown actions are ignored.
                if (action.equals("NotificationAction.PLAY")) {
                    notifier.handleAction(0);
                } else if (action.equals("NotificationAction.PAUSE")) {
                    notifier.handleAction(1);
                } else if (action.equals("NotificationAction.SEEK_BACKWARD")) {
                    notifier.handleAction(2);
                } else if (action.equals("NotificationAction.SEEK_FORWARD")) {
                    notifier.handleAction(3);
                } else if (action.equals("NotificationAction.PREVIOUS_TRACK")) {
                    notifier.handleAction(4);
                } else if (action.equals("NotificationAction.NEXT_TRACK")) {
                    notifier.handleAction(5);
                } else if (action.equals("NotificationAction.CANCEL")) {
                    notifier.handleAction(1);
                    notifier.setActive(false);
                } else if (action.equals("NotificationAction.SWIPE")) {
                    notifier.handleAction(1);
                    notifier.setActive(false);
                }
            }
        }
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
