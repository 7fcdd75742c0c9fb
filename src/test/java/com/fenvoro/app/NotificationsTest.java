package com.fenvoro.app;

import static com.fenvoro.app.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import com.fenvoro.app.notification.NotificationBindedFontIconView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.mediasession.MediaSessionManager$NotificationService;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.notifications.NotificationJobService;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.sun.net.httpserver.HttpServer;

import engine.ShadowBrowserClient;
import engine.ShadowNotificationClickHandler;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.BrowserAppController;
import unnamed.MediaSessionImpl;
import unnamed.MediaSessionNotifier;

/** Web notifications, media controls, the notification badge and the app's services, from the start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    HttpServer server;
    String base;
    Application app;
    MultiTabActivity window;
    NotificationManager notifications;

    @Before
    public void open() throws Exception {
        server = serve(exchange -> reply(exchange, 200, "text/html", "<html><title>news</title></html>".getBytes(StandardCharsets.UTF_8)));
        base = base(server);
        app = RuntimeEnvironment.getApplication();
        window = start(new Intent());
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void close() {
        server.stop(0);
    }

    /** Calls the client's @CalledByNative method, as the engine does. */
    static void engine(String name, Object... args) throws Exception {
        for (Method method : BrowserClient.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(BrowserClient.instance, args);
            }
        }
        idle();
    }

    /**
     * The system's part of a web notification's tap: the broadcast goes to the receiver, and the job that
     * it schedules runs.
     */
    void tap(PendingIntent pending, Intent fillIn) throws Exception {
        pending.send(app, 0, fillIn);
        idle();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(21);
        scheduler.cancel(21);
        Robolectric.setupService(NotificationJobService.class).onStartJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), null, null, 0, false, false, false, null, null, null));
        idle();
    }

    @Test
    public void webNotificationIsPostedAndItsTapsReachThePage() throws Exception {
        ActionInfo[] actions = {new ActionInfo(0, null, "Open", null), new ActionInfo(1, null, "Reply", "Message")};
        engine("onDisplayNotification", "n1", base, "Breaking", "Read all about it", new int[0], 0L, false, true,
                null, null, null, actions);
        Notification notification = shadowOf(notifications).getNotification("n1", -1);
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reply", notification.actions[1].title);

        // The user types a reply; the page gets it with the button's index.
        Intent typed = new Intent();
        Bundle text = new Bundle();
        text.putCharSequence("key_text_reply", "hello");
        RemoteInput.addResultsToIntent(notification.actions[1].getRemoteInputs(), typed, text);
        tap(notification.actions[1].actionIntent, typed);
        // A tap on the notification opens the browser, and the page opens its site in a new tab.
        tap(notification.contentIntent, null);
        assertEquals(app.getPackageName() + ".START_ACTIVITY", shadowOf(app).getNextStartedActivity().getAction());
        await(500, 20, false, () -> window.mTabManager.tabs.size() == 2 && "news".equals(window.mTabManager.getTab(1).title));
        assertEquals(base, window.mTabManager.getTab(1).getUrl());
        // Swiped away: the page learns it was closed. A notification that the page closes goes away.
        tap(notification.deleteIntent, null);
        ShadowNotificationClickHandler engine = Shadow.extract(BrowserClient.instance.notifications);
        assertEquals(Arrays.asList("click n1 1 hello", "click n1 -1 null", "close n1"), engine.events);
        engine("onCloseNotification", "n1");
        assertNull(shadowOf(notifications).getNotification("n1", -1));
        // More than two buttons: nothing is posted.
        try {
            engine("onDisplayNotification", "n2", base, "Too many", "", new int[0], 0L, false, true, null, null, null,
                    new ActionInfo[]{actions[0], actions[0], actions[0]});
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void mediaNotificationControlsReachThePageAndStopRemovesIt() throws Exception {
        engine("onMediaSessionInfoChangedNativeCallback", 1, true, true, false, false, "Song", "Singer", "", "site",
                null, new int[]{1});
        // The system starts the service that the notifier asked for; it posts the media notification.
        Intent start = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            start = intent.getComponent().getClassName().equals(MediaSessionManager$NotificationService.class.getName()) ? intent : start;
        }
        ServiceController<MediaSessionManager$NotificationService> service =
                Robolectric.buildService(MediaSessionManager$NotificationService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Song", notification.extras.getString(Notification.EXTRA_TITLE));
        MediaSessionNotifier notifier = MediaSessionNotifier.INSTANCE;
        assertEquals("Song", ((MediaSessionImpl) notifier.session.impl).metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        // Pause, then play once the page paused, then swipe it away (stop).
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.instance);
        Intent pause = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        service.withIntent(pause).startCommand(0, 2);
        assertEquals(Arrays.asList(1), engine.mediaActions);
        engine("onMediaSessionInfoChangedNativeCallback", 1, true, false, false, false, "Song", "Singer", "", "site",
                null, new int[]{0});
        notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Play", notification.actions[0].title);
        // A press on a stale Pause button does nothing.
        service.withIntent(pause).startCommand(0, 3);
        service.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 4);
        assertEquals(Arrays.asList(1, 0), engine.mediaActions);
        service.withIntent(shadowOf(notification.deleteIntent).getSavedIntent()).startCommand(0, 5);
        assertEquals(1, (int) engine.mediaActions.get(engine.mediaActions.size() - 1));
        assertNull(notifier.session);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeShowsUntilItsNotificationIsSeen() {
        NotificationBindedFontIconView icon = new NotificationBindedFontIconView(window,
                Robolectric.buildAttributeSet().addAttribute(R.attr.modelString, "menu").build());
        icon.layout(0, 0, 48, 48);
        boolean[] clicked = {false};
        icon.setOnClickListener(v -> clicked[0] = true);
        assertTrue(dot(icon));
        icon.performClick();
        assertTrue(clicked[0]);
        assertFalse(dot(icon));
        // A new notification for the model: the badge shows again.
        icon.prefs.preferences.edit().putBoolean("seen:NG:menu", false).apply();
        assertTrue(dot(icon));
    }

    /** Whether the badge's red dot shows in its corner (right top: 2dp in, 4dp radius). */
    static boolean dot(NotificationBindedFontIconView icon) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (48 - icon.badgeOffsetX - icon.badgeRadius), (int) (icon.badgeOffsetY + icon.badgeRadius)) == 0xFFFF0000;
    }

    @Test
    public void servicesStartAndStopAsTheAppDecides() throws Exception {
        while (shadowOf(app).getNextStoppedService() != null) {
            // Stops asked for at start, while no browser window was open yet.
        }
        // Resumed: the task-removal monitor runs, once.
        long monitors = shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(TaskRemovalMonitorService.class.getName())).count();
        assertEquals(1, monitors);
        // A download runs the download service: the binding made at start connects, and keeps the app up.
        BrowserAppController controller = BrowserAppController.instance;
        ServiceController<PuffinDownloadService> downloads = Robolectric.buildService(PuffinDownloadService.class).create();
        ComponentName name = new ComponentName(app, PuffinDownloadService.class);
        controller.onServiceConnected(name, downloads.get().onBind(new Intent()));
        // The window closes: the monitor stays while the download service runs, and stops once it ends.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        window.finish();
        instrumentation.callActivityOnPause(window);
        instrumentation.callActivityOnStop(window);
        instrumentation.callActivityOnDestroy(window);
        assertNull(shadowOf(app).getNextStoppedService());
        controller.onServiceDisconnected(name);
        assertEquals(TaskRemovalMonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
