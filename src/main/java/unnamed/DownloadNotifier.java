/*
 * Serves three unrelated roles, and the constructor picks which one. The five Object fields are
 * reinterpreted for each role, and each method casts them to its own role's types. The
 * Context/EventBus constructor makes a download tracker: startDownload, cancelNotification,
 * buildOpenIntent and openDownload work on a map of DownloadState and a set of notification ids.
 * The TransportContext constructor stores what sendTransportEvent needs to schedule an event on a
 * datatransport backend. The PuffinPage constructor builds an AutofillPopup, and its delegate
 * callbacks forward picks and dismissal to the page.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.components.autofill.AutofillDelegate;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import org.chromium.components.autofill.AutofillPopup;
import org.chromium.components.autofill.AutofillSuggestion;
import org.chromium.ui.base.ViewAndroidDelegate;

public final class DownloadNotifier implements AutofillDelegate {
    /**
     * Holds a Context, a TransportContext or a PuffinPage, depending on the constructor used.
     */
    public final Object context;
    /**
     * Holds a ConcurrentHashMap of DownloadState keyed by request id, a Transformer, or a
     * ViewAndroidDelegate.
     */
    public final Object downloads;
    /**
     * Holds a HashSet of posted notification ids, a TransportRuntime, or the popup's anchor view.
     */
    public Object notificationIds;
    /**
     * Holds a NotificationManager or an Encoding; suggestionSelected reads it as an
     * AutofillSuggestion array.
     */
    public Object notificationManager;
    /**
     * Holds the fixed transport name, the EventBus, or the AutofillPopup (null when the page had
     * no activity).
     */
    public final Object transportName;

    /**
     * Transport role. The transport name is always "PLAY_BILLING_LIBRARY", and sendTransportEvent
     * requires the other four pieces to be non-null.
     */
    public DownloadNotifier(TransportContext transportContext, Encoding encoding, Transformer transformer, TransportRuntime transportComponents) {
        this.context = transportContext;
        this.transportName = "PLAY_BILLING_LIBRARY";
        this.notificationManager = encoding;
        this.downloads = transformer;
        this.notificationIds = transportComponents;
    }

    /**
     * Finds the first download whose item id equals j. It cancels that download's notification and
     * drops the id from the set, then removes the map entry after the loop ends. Locking on the
     * map keeps this from interleaving with startDownload. The notification id comes from the item
     * id cast to int, so ids beyond int range wrap.
     */
    public final void cancelNotification(long j) {
        ConcurrentHashMap<String, DownloadState> concurrentHashMap = (ConcurrentHashMap) this.downloads;
        synchronized (concurrentHashMap) {
            Iterator it = ((ConcurrentHashMap) this.downloads).entrySet().iterator();
            String key = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                DownloadState downloadState = (DownloadState) entry.getValue();
                DownloadItem downloadItem = downloadState.item;
                // Entries whose state has no item yet are skipped.
                if (downloadItem != null && downloadItem.id == j) {
                    String foundKey = (String) entry.getKey();
                    int notificationId = NotificationIdFactory.getId((int) downloadState.item.id, "Download");
                    ((NotificationManager) this.notificationManager).cancel(notificationId);
                    ((HashSet) this.notificationIds).remove(Integer.valueOf(notificationId));
                    key = foundKey;
                    break;
                }
            }
            if (key != null) {
                ((ConcurrentHashMap) this.downloads).remove(key);
            }
        }
    }

    /**
     * Provider ordinals 1, 2 and 3 map to "dropbox", "gdrive" and "onedrive"; any other ordinal,
     * such as 0, sends an empty string. The state is put in the map under the copy's request id
     * before puffinPage.rdp is called with that id.
     */
    public final void startDownload(DownloadRequestInfo downloadRequestInfo, CloudProvider cloudProvider, PuffinPage puffinPage) {
        DownloadRequestInfo downloadRequestInfo2 = new DownloadRequestInfo(downloadRequestInfo);
        String str = "";
        int ordinal = cloudProvider.ordinal();
        if (ordinal == 1) {
            str = "dropbox";
        } else if (ordinal == 2) {
            str = "gdrive";
        } else if (ordinal == 3) {
            str = "onedrive";
        }
        downloadRequestInfo2.cloudProvider = cloudProvider;
        DownloadState downloadState = new DownloadState(downloadRequestInfo2, puffinPage.ii());
        ConcurrentHashMap<String, DownloadState> concurrentHashMap = (ConcurrentHashMap) this.downloads;
        synchronized (concurrentHashMap) {
            ((ConcurrentHashMap) this.downloads).put(downloadRequestInfo2.requestId, downloadState);
        }
        puffinPage.rdp(downloadRequestInfo2.requestId, str);
    }

    /**
     * Returns an intent without starting it. Its action is the app package name plus
     * ".OPEN_DOWNLOAD", and its extras carry the state ordinal, the provider ordinal, the path and
     * the file name.
     */
    public final Intent buildOpenIntent(DownloadItem downloadItem) {
        Intent intent = new Intent(((Context) this.context).getPackageName() + ".OPEN_DOWNLOAD");
        intent.putExtra("state", ConstantUtils.toOrdinal(downloadItem.state));
        intent.putExtra("cloudProvider", downloadItem.cloudProvider.ordinal());
        intent.putExtra("path", downloadItem.path);
        intent.putExtra("filename", downloadItem.fileName);
        return intent;
    }

    /**
     * Takes one of two branches. When local downloads are on, or this is the Lemon app, it shows
     * or opens the local path. Otherwise it opens the cloud provider's app. It returns false only
     * in the local branch, when the state is not 3 and the path is empty.
     */
    public final boolean openDownload(DownloadItem downloadItem) {
        if (LemonUtilities.hasLocalDownloads() || LemonUtilities.isLemonApp()) {
            ConstantUtils.transferStateName(downloadItem.state);
            String path = downloadItem.path;
            // For state 3, the path text is shown in a toast instead of being opened.
            if (downloadItem.state == 3) {
                Toast.makeText((Context) this.context, path, Toast.LENGTH_LONG).show();
            } else if (path.isEmpty()) {
                return false;
            } else {
                // In the Lemon app the URI goes to LemonActivity, with the download-complete title
                // and an icon attached. Otherwise a plain VIEW intent is started. In both cases a
                // launch failure is swallowed and the method still returns true.
                if (LemonUtilities.isLemonApp()) {
                    Intent intent = new Intent();
                    intent.setClassName(LemonUtilities.getPackageName(), "com.fenvoro.app.LemonActivity");
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(268435456);
                    intent.setData(Uri.parse(downloadItem.path));
                    Context appContext = (Context) this.context;
                    intent.putExtra("name", appContext.getString(R.string.download_complete));
                    Bitmap decodeResource = BitmapFactory.decodeResource(appContext.getResources(), 2131230961);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The icon is sent as a Base64 PNG string; PNG is lossless, so the quality
                    // argument of 0 has no effect.
                    decodeResource.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                    intent.putExtra("icon", Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
                    try {
                        appContext.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(downloadItem.path));
                        viewIntent.setFlags(268435456);
                        ((Context) this.context).startActivity(viewIntent);
                    } catch (Exception ignored) {
                    }
                }
            }
            return true;
        }
        // Cloud branch. A provider other than Dropbox, Google Drive or OneDrive returns true
        // without doing anything.
        Context appContext = (Context) this.context;
        CloudProvider cloudProvider = downloadItem.cloudProvider;
        String packageName;
        if (cloudProvider == CloudProvider.DROPBOX) {
            packageName = "com.dropbox.android";
        } else if (cloudProvider == CloudProvider.GOOGLE_DRIVE) {
            packageName = "com.google.android.apps.docs";
        } else if (cloudProvider != CloudProvider.ONEDRIVE) {
            return true;
        } else {
            packageName = "com.microsoft.skydrive";
        }
        // Open the provider app, else its store page
        Intent launchIntentForPackage = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // A missing app gives a null launch intent. Any exception from starting it falls through
        // to a market: URI, then to the web store page, and finally to a toast naming the file.
        try {
            appContext.startActivity(launchIntentForPackage);
        } catch (Exception ignored) {
            try {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                marketIntent.addFlags(335544320);
                appContext.startActivity(marketIntent);
            } catch (Exception ignoredMarket) {
                try {
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    webIntent.addFlags(335544320);
                    appContext.startActivity(webIntent);
                } catch (Exception ignoredWeb) {
                    Toast.makeText(appContext, appContext.getString(R.string.cannot_open_file) + " " + downloadItem.fileName, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return true;
    }

    /**
     * Checks the stored pieces in order (context, name, transformer, encoding) and throws
     * NullPointerException naming the first null one. It then gets a transport from the runtime
     * for the context's backend name and schedules the event. The callback ignores the result.
     */
    public final void sendTransportEvent(Event transportEvent) {
        TransportScheduleCallback resultCallback = error -> { };
        TransportContext transportContext = (TransportContext) this.context;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        String str = (String) this.transportName;
        if (str == null) {
            throw new NullPointerException("Null transportName");
        } else if (((Transformer) this.downloads) != null) {
            Encoding encoding = (Encoding) this.notificationManager;
            if (encoding != null) {
                TransportRuntime transportComponents = (TransportRuntime) this.notificationIds;
                transportComponents.newFactory(transportContext.getBackendName())
                        .getTransport(str, Object.class, encoding, (Transformer) this.downloads).schedule(transportEvent, resultCallback);
                /* Replaced by the runtime's own transport, which stamps the event with its clocks and
                   schedules it (those fields are private).
                Priority priority = Priority.DEFAULT;
                TransportContextBuilder builder = TransportContext.builder();
                builder.setBackendName(transportContext.backendName);
                builder.priority = priority;
                builder.extras = transportContext.extras;
                TransportContext eventContext = builder.build();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.metadata = new HashMap();
                eventBuilder.eventMillis = Long.valueOf(transportComponents.wallClock.getTime());
                eventBuilder.uptimeMillis = Long.valueOf(transportComponents.uptimeClock.getTime());
                eventBuilder.transportName = str;
                eventBuilder.payload = new ResultTransformer(encoding, ((PayloadHolder) transportEvent.payload).serialize());
                eventBuilder.code = null;
                EventRecord eventRecord = eventBuilder.build();
                Backend backend = (Backend) transportComponents.scheduler;
                backend.executor.execute(new BackendTask(backend, eventContext, resultCallback, eventRecord));
                */
                return;
            }
            throw new NullPointerException("Null encoding");
        } else {
            throw new NullPointerException("Null transformer");
        }
    }

    /**
     * Download role. It starts with an empty map and set and fetches the NotificationManager
     * system service.
     */
    public DownloadNotifier(Context context, EventBus progressEventBus) {
        this.downloads = new ConcurrentHashMap();
        this.notificationIds = new HashSet();
        this.context = context;
        this.transportName = progressEventBus;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * Autofill role. Without an activity, transportName stays null, notificationIds is never set,
     * and a HideUiRunnable with code 13 is posted to a Handler on the calling thread's looper.
     */
    public DownloadNotifier(PuffinPage puffinPage) {
        this.context = puffinPage;
        this.downloads = ViewAndroidDelegate.createBasicDelegate(puffinPage.activityContext);
        Activity activity = puffinPage.activity;
        if (activity == null) {
            this.transportName = null;
            new Handler().post(new HideUiRunnable(13, this));
            return;
        }
        // The view taken from the delegate becomes the popup's anchor and is kept in
        // notificationIds. The popup reports back to this object.
        Object view = ((ViewAndroidDelegate) this.downloads).acquireView();
        this.notificationIds = view;
        this.transportName = new AutofillPopup(activity, (View) view, this);
    }

    /** A row of the page's autofill popup was picked (the suggestions are in notificationManager). */
    @Override
    public final void suggestionSelected(int listIndex) {
        // Sends the picked row's label and suggestion id to the page's native side. An index
        // outside the array throws.
        AutofillSuggestion suggestion = ((AutofillSuggestion[]) this.notificationManager)[listIndex];
        ((PuffinPage) this.context).nativeAutofillPopupSelect(suggestion.label, suggestion.suggestionId);
    }

    /**
     * Dismissing the popup tells the page's native side to hide it.
     */
    @Override
    public final void dismissed() {
        ((PuffinPage) this.context).nativeAutofillPopupHide();
    }
}
