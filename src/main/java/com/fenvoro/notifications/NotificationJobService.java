/*
 * Rebuilds the notification click intent from the job's extras and hands it to
 * NotificationService.handleNotificationClick right away. Missing string extras become null, and a
 * missing action index becomes 0.
 */
package com.fenvoro.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;

/**
 * Runs a notification click that NotificationService.Receiver scheduled as job 21 (API 24+).
 */
public class NotificationJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        Intent intent = new Intent(extras.getString("notification_action"));
        intent.putExtra("notification_id", extras.getString("notification_id"));
        intent.putExtra("notification_info_origin", extras.getString("notification_info_origin"));
        intent.putExtra("notification_info_scope", extras.getString("notification_info_scope"));
        intent.putExtra("notification_info_incognito", extras.getBoolean("notification_info_incognito"));
        intent.putExtra("notification_info_action_index", extras.getInt("notification_info_action_index"));
        intent.putExtra("notification_reply", extras.getString("notification_reply"));
        // The click behaviour is copied only when it was stored, so the handler can still tell its
        // absence apart from false.
        if (extras.containsKey("notification_click_behavior")) {
            intent.putExtra("notification_click_behavior", extras.getBoolean("notification_click_behavior"));
        }
        // Jobs start on the main thread, where the click is handled at once.
        NotificationService.handleNotificationClick(this, intent);
        // false tells the system the job's work is already done; onStopJob's false asks for no
        // retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
