package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import org.chromium.base.ObserverList;

import java.lang.ref.WeakReference;

/**
 * The app's download handlers: pageActions saves files on this device (MediaStore from API 29,
 * plain files before), notifier follows downloads the server stores in cloud drives.
 */
public final class DownloadManagerHolder {
    /** The activity download dialogs belong to. */
    public static WeakReference<Activity> activity = new WeakReference<>(null);

    public final Context context;
    public final Object pageActions;
    public final Object notifier;
    /** Engine request id to the cloud drive chosen for it. */
    public final ArrayMap pendingProviders = new ArrayMap();
    public final ObserverList pageObservers = new ObserverList();

    public DownloadManagerHolder(Context context) {
        this.context = context;
        EventBus progressBus = EventBus.get(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadController controller = new DownloadController();
            controller.first = context;
            controller.second = progressBus;
            controller.third = new ArrayMap();
            controller.fourth = new Handler(Looper.getMainLooper());
            Constants.registerReceiver(context, new DownloadReceiver(controller), new IntentFilter("PuffinDownloadServiceUpdate"));
            pageActions = controller;
        } else {
            pageActions = new DownloadHelper(context, progressBus);
        }
        notifier = new DownloadNotifier(context, progressBus);
    }

    public static void bindActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    public static void ensureInitialized(Activity current) {
        AppComponents.instance.getClass();
        bindActivity(current);
    }

    /**
     * Removes the list items at a location (see DownloadManager.queryIds) and stops those still
     * running.
     */
    public void clearDownloads(boolean incognito, int location, CloudProvider provider) {
        DownloadManager downloads = DownloadManager.forStorage(incognito);
        for (long id : downloads.queryIds(location, provider)) {
            DownloadItem item = downloads.getItem(id);
            downloads.getWritableDatabase().delete("downloads", "_id = ?", new String[]{String.valueOf(id)});
            if (item.state != 2) {
                if (item.cloudProvider != CloudProvider.UNKNOWN) {
                    ((DownloadNotifier) notifier).cancelNotification(id);
                } else {
                    ((PageActionCallbacks) pageActions).onTimeout(id);
                }
            }
        }
    }
}
