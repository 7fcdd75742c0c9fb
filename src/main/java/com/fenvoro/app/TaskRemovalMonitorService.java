package com.fenvoro.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.BrowserAppController;

/**
 * Runs while the browser is in use, to learn when the user swipes its task away; the client is
 * then shut down if no download keeps it alive.
 */
public class TaskRemovalMonitorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        BrowserAppController controller = BrowserAppController.instance;
        if (controller != null) {
            controller.cleanupIfIdle();
        }
        stopSelf();
    }
}
