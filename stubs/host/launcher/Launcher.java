package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import device.ShadowPrintManager;
import engine.ShadowBrowserClient;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.chromium.base.Log;

import unnamed.AppComponents;
import unnamed.DataUsageTracker;
import unnamed.DownloadManager;
import unnamed.DownloadManagerHolder;
import unnamed.ProgressTracker;
import unnamed.SearchEngineRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start, with Robolectric as the host: it builds the Application that the manifest
 * names, launches the manifest's MAIN/LAUNCHER activity (with a URL, as an ACTION_VIEW intent), starts each
 * activity that an activity starts, runs the main looper, prints the texts shown on screen and writes a
 * screenshot. Usage: java launcher.Launcher [url] [screenshot.png]
 */
public final class Launcher {
    public static void main(String[] args) {
        // Robolectric loads the test class again in its sandbox, so the arguments go by system properties.
        System.setProperty("launcher.url", "");
        System.setProperty("launcher.shot", "target/screenshot.png");
        for (String arg : args) {
            System.setProperty(arg.endsWith(".png") ? "launcher.shot" : "launcher.url", arg);
        }
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            String shot = System.getProperty("launcher.shot");
            Activity top = open(System.getProperty("launcher.url", ""), new Intent());
            View root = top.getWindow().getDecorView();
            System.out.println("Activity: " + top.getClass().getName());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The shown windows (the activity's, then its dialogs) bottom to top, each where its gravity puts it.
            List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
            windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
            for (View window : windows) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if (!window.isShown()) {
                    continue;
                }
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                window.draw(canvas);
                canvas.restore();
                printTexts(window);
            }
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + shot);
        }

        /**
         * Opens the manifest's MAIN/LAUNCHER activity, as an ACTION_VIEW of the URL where one is given, with the
         * extras of the given intent.
         */
        public static Activity open(String url, Intent extras) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            ComponentName component = new ComponentName(app.getPackageName(), launchers.get(0).activityInfo.name);
            Intent intent = url.isEmpty() ? main : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setComponent(component);
            return open(app, intent.putExtras(extras));
        }

        /** Launches the intent, then each activity that the activities start, and runs the main looper. */
        public static Activity open(Application app, Intent intent) throws Exception {
            // The engine's and the print spooler's statics outlive a test's application (Robolectric runs
            // no @Resetter of a shadow named in robolectric.properties): the start makes them anew.
            ShadowBrowserClient.reset();
            ShadowPrintManager.reset();
            host(app);
            Activity top = launch(intent);
            for (int i = 0; i < 20; i++) {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    top = launch(next);
                }
                ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            return top;
        }

        /**
         * The device's part that Robolectric leaves out: the data partition has the free space of the disk
         * the app's files are on, and a binding made without BIND_AUTO_CREATE connects only once its service
         * runs (none runs at start), where Robolectric would connect each at once, with no component; the
         * primary shared storage is mounted, so that the media store has its volume.
         */
        static void host(Application app) throws PackageManager.NameNotFoundException {
            File files = app.getFilesDir();
            ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (files.getTotalSpace() / 4096),
                    (int) (files.getFreeSpace() / 4096), (int) (files.getUsableSpace() / 4096));
            for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                shadowOf(app).declareComponentUnbindable(new ComponentName(service.packageName, service.name));
            }
            File external = Environment.getExternalStorageDirectory();
            shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("emulated;0", external,
                    external, "", true, false, true, false, false, 0, Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED));
            // Each test's application is a new process to the app: statics that keep the process's context
            // are made again for it.
            ReflectionHelpers.setStaticField(Log.class, "sApplicationContext", app);
            ReflectionHelpers.setStaticField(DownloadManager.class, "normal", null);
            ReflectionHelpers.setStaticField(DownloadManager.class, "incognito", null);
            if (AppComponents.instance.context != app) {
                ReflectionHelpers.setStaticField(AppComponents.class, "instance", new DownloadManagerHolder(app));
            }
            // The data counters, search tags and history keywords of the process start empty.
            DataUsageTracker.instance = null;
            SearchEngineRegistry.sInstance = null;
            ReflectionHelpers.setStaticField(ProgressTracker.class, "instance", null);
        }

        private static Activity launch(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            // An activity that finishes in onCreate goes straight to onDestroy and never shows.
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return controller.get();
        }

        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
