/*
 * Receives notification broadcasts and turns them into deferred work. On Android N and later,
 * Receiver copies the notification extras into a PersistableBundle and schedules a job on
 * NotificationJobService with no deadline delay. On older versions it sends the same intent to
 * this IntentService instead, whose onHandleIntent hands it to the UI thread as a
 * NotificationIntentTask. handleNotificationClick is a separate static path. It raises the shared
 * BrowserAppController's hasPendingWork flag, may launch the browser activity, delegates to
 * NotificationClickHandler, then clears the flag and asks for a delayed update.
 */
package com.fenvoro.notifications;

import android.app.IntentService;
import android.app.RemoteInput;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;

import org.chromium.base.ThreadUtils;

import unnamed.BrowserAppController;
import unnamed.NotificationClickHandler;
import unnamed.NotificationIntentTask;

public class NotificationService extends IntentService {

    public static final int NOTIFICATION_DEFAULT_ID = 0;

    public NotificationService() {
        super("NotificationService");
    }

    /**
     * The controller's hasPendingWork flag stays true for the whole click, and scheduleUpdate is
     * called twice: first with 0, then with 10 * 1000 once the flag is cleared.
     */
    public static void handleNotificationClick(Context context, Intent intent) {
        BrowserAppController ctrl = BrowserAppController.instance;
        ctrl.hasPendingWork = true;

        Intent newIntent = new Intent();
        ctrl.initBrowser(newIntent);
        ctrl.scheduleUpdate(0);

        boolean hasBehavior = intent.hasExtra("notification_click_behavior");

        Boolean.toString(hasBehavior);
        Boolean.toString(intent.getBooleanExtra("notification_click_behavior", true));

        // Only an explicit false suppresses the launch: an intent without the extra, or with true,
        // starts the activity.
        if (!hasBehavior || intent.getBooleanExtra("notification_click_behavior", true)) {

            // The action is the package name plus ".START_ACTIVITY". FLAG_ACTIVITY_NEW_TASK is
            // required because the context here need not be an Activity.
            Intent browserIntent = new Intent(context.getPackageName() + ".START_ACTIVITY");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(browserIntent);
        }

        try {
            // The flag reset and the delayed update below run only when handleClick returns
            // normally.
            NotificationClickHandler.handleClick(intent);
        } catch (Exception e) {
            System.exit(-1);
        }

        ctrl.hasPendingWork = false;
        ctrl.scheduleUpdate(10 * 1000);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Both the id and the origin extras are required; an intent missing either is dropped
        // without any further work.
        if (intent.hasExtra("notification_id") && intent.hasExtra("notification_info_origin")) {
            // onHandleIntent runs on the IntentService worker thread, so the task is moved to the
            // UI thread.
            ThreadUtils.runOnUiThread(new NotificationIntentTask(this, intent, 4, false));
        }
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // From API 24 the work goes through JobScheduler; below that the intent is redirected
            // to the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                // Job extras must be a PersistableBundle, so each extra is copied out of the
                // intent one by one. A missing incognito flag becomes false and a missing action
                // index becomes -1.
                PersistableBundle extras = new PersistableBundle();
                extras.putString("notification_id"
                        , intent.getStringExtra("notification_id"));
                extras.putString("notification_info_origin"
                        , intent.getStringExtra("notification_info_origin"));
                extras.putString("notification_info_scope"
                        , intent.getStringExtra("notification_info_scope"));
                extras.putBoolean("notification_info_incognito"
                        , intent.getBooleanExtra("notification_info_incognito", false));
                extras.putInt("notification_info_action_index"
                        , intent.getIntExtra("notification_info_action_index", -1));
                extras.putString("notification_action", intent.getAction());

                // This value is copied only when present, so its absence survives into the job
                // instead of turning into a stored true.
                if (intent.hasExtra("notification_click_behavior")) {
                    extras.putBoolean("notification_click_behavior"
                            , intent.getBooleanExtra("notification_click_behavior", true));
                }

                // Reply text comes either as a plain extra or from the inline reply input
                String reply = null;
                if (intent.getStringExtra("notification_reply") != null) {
                    reply = intent.getStringExtra("notification_reply");
                } else {
                    Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
                    if (remoteInput != null) {
                        CharSequence charSequence = remoteInput.getCharSequence("key_text_reply");
                        if (charSequence != null) {
                            reply = charSequence.toString();
                        }
                    }
                }
                // The value is null when neither the plain extra nor the "key_text_reply" remote
                // input held text.
                extras.putString("notification_reply", reply);
                // elapsedRealtime is a monotonic clock, so later wall-clock changes do not distort
                // the recorded scheduling time.
                extras.putLong("notification_job_scheduled_time_ms"
                        , SystemClock.elapsedRealtime());
                
                // The override deadline of 0 lets the job run at once. Because a fixed job id is
                // reused, a new schedule replaces any job still pending under that id.
                JobInfo jobInfo = new JobInfo
                        .Builder(21, new ComponentName(context, NotificationJobService.class))
                        .setExtras(extras)
                        .setOverrideDeadline(0)
                        .build();
                jobScheduler.schedule(jobInfo);
                // Returning here keeps the pre-N service path from also running.
                return;
            }

            // The original intent is reused with an explicit class, so onHandleIntent sees exactly
            // the extras that were broadcast.
            intent.setClass(context, NotificationService.class);
            context.startService(intent);
        }
    }
}
