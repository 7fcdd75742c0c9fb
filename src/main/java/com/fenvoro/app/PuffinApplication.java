package com.fenvoro.app;

import android.os.Handler;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

import unnamed.BrowserAppController;
import unnamed.SqlWhereBuilder;
import unnamed.DialogState;
import unnamed.TabState;
import unnamed.ClientStateObserver;
import unnamed.ClientEvents;
import unnamed.MediaSessionNotifier;

public class PuffinApplication extends LemonApplication {
    @Override
    public final void onCreate() {
        // The flavor string is set right after the superclass setup, before any controller is
        // built.
        super.onCreate();
        LemonUtilities.flavor = "lemon_cloudbrowser_freemium";
        BrowserAppController c = new BrowserAppController();
        c.currentActivity = null;
        c.inBackground = false;
        c.pendingActivity = null;
        c.pendingRestart = false;
        // The singleton is published before its fields are filled. Everything here runs inside
        // onCreate, before lifecycle callbacks are registered.
        BrowserAppController.instance = c;
        c.application = this;
        c.activities = new ArrayList<>();
        c.listeners = new ArrayList<>();
        c.handler = new Handler();
        c.dialogState = new DialogState();
        // On SDKs below 21, powerController stays unset.
        if (LemonUtilities.isAtLeastSdk(21)) {
            c.powerController = new MediaSessionNotifier(this, c);
        }
        c.visibleFlags = new boolean[2];
        c.resumedFlags = new boolean[2];
        c.firstStart = true;
        c.lastStopTime = -1L;
        c.tabState = new TabState();
        ClientStateObserver observer = new ClientStateObserver();
        observer.currentState = null;
        observer.handler = new Handler();
        observer.lastState = -1;
        ClientStateObserver.instance = observer;
        // The observer is installed as the event listener before start(), so events raised during
        // start are routed to it.
        ClientEvents.listener = new SqlWhereBuilder(15, observer);
        observer.start();
        // Registered last, so the controller is complete before its first lifecycle callback.
        registerActivityLifecycleCallbacks(c);
    }
}
