/*
 * At process start it sets the build flavor, then creates and publishes the BrowserAppController
 * and ClientStateObserver singletons. The observer is wired into ClientEvents through a
 * SqlWhereBuilder built with 15 and the observer, and only then attached. The controller is
 * registered for activity lifecycle callbacks last, after all its fields are set, so it sees every
 * activity created from then on.
 */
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
        super.onCreate();
        LemonUtilities.flavor = "lemon_cloudbrowser_freemium";
        BrowserAppController c = new BrowserAppController();
        c.currentActivity = null;
        c.hidden = false;
        c.foregroundActivity = null;
        c.noActivities = false;
        BrowserAppController.instance = c;
        c.appContext = this;
        c.puffinActivities = new ArrayList<>();
        c.startedActivities = new ArrayList<>();
        c.handler = new Handler();
        c.pendingWindowState = new DialogState();
        // The media session notifier is created only on SDK 21 and up; below that powerController
        // stays unset.
        if (LemonUtilities.isAtLeastSdk(21)) {
            c.powerController = new MediaSessionNotifier(this, c);
        }
        c.jueryStepsDone = new boolean[2];
        c.selectorStepsDone = new boolean[2];
        c.lowSpaceChecked = true;
        c.tabExpiredTime = -1L;
        c.tutorialState = new TabState();
        ClientStateObserver observer = new ClientStateObserver();
        observer.activity = null;
        observer.handler = new Handler();
        observer.state = -1;
        ClientStateObserver.instance = observer;
        ClientEvents.listener = new SqlWhereBuilder(15, observer);
        observer.attachObserver();
        registerActivityLifecycleCallbacks(c);
    }
}
