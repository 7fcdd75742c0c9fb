/*
 * Connects the Android app to the native browser engine. The constructor fills a PageSettings from
 * preferences and then starts the engine with nni. After that the engine calls back into the
 * methods named *NativeCallback or marked @CalledByNative. Those callbacks pass work on to the
 * observer lists: controllers, downloadControllers, tabListeners, pivotListeners, jsHandlers and
 * syncListeners. Calls going the other way use thin wrappers around private native methods. Shared
 * state includes the settings the engine's getters read, proxy and site-permission keys in "a:b"
 * form from joinKey, and pending flags. Work requested while disconnected is held in those flags
 * and run by onClientDidConnectNativeCallback.
 */
package com.fenvoro.lemonade;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.base.ContentUriUtils;
import org.chromium.base.ObserverList;
import org.chromium.base.Promise;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.ui.base.Clipboard;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.AppComponents;
import unnamed.BrowserAppController;
import unnamed.BrowserClientCallback;
import unnamed.CallbackRunnable;
import unnamed.CallbackWrapper;
import unnamed.ChannelHelper;
import unnamed.ClipboardCallback;
import unnamed.ClipboardListener;
import unnamed.CloudProvider;
import unnamed.ConstantUtils;
import unnamed.DataUsageTracker;
import unnamed.DeferredAction;
import unnamed.DialogState;
import unnamed.DismissListener;
import unnamed.DownloadDatabase;
import unnamed.DownloadItem;
import unnamed.DownloadInterceptor;
import unnamed.DownloadManager;
import unnamed.EndpointCallback;
import unnamed.DownloadNotificationFactory;
import unnamed.DownloadNotifier;
import unnamed.DownloadRequestInfo;
import unnamed.DownloadState;
import unnamed.DownloadProgress;
import unnamed.ErrorCallback;
import unnamed.EventBus;
import unnamed.FaviconTask;
import unnamed.IntLongPair;
import unnamed.JsBridgeHandler;
import unnamed.MainHandlerRunnable;
import unnamed.MediaPlaybackInfo;
import unnamed.MediaSessionNotifier;
import unnamed.NotificationBuilder;
import unnamed.NotificationClickHandler;
import unnamed.NotificationIdFactory;
import unnamed.PageCreateParams;
import unnamed.PageSettings;
import unnamed.PivotListener;
import unnamed.ProgressTracker;
import unnamed.RefreshRunnable;
import unnamed.ReplyCallback;
import unnamed.RotationListener;
import unnamed.SqlWhereBuilder;
import unnamed.StringUtils;
import unnamed.SubscriptionStatusEvent;
import unnamed.SubscriptionVerificationResult;
import unnamed.SyncListener;
import unnamed.TabInfoTask;
import unnamed.ConnectionObserver;
import unnamed.TabObserver;
import unnamed.ThreadTask;
import unnamed.TutorialCallback;
import unnamed.UpgradeDialogListener;
import unnamed.WebDialog;
import unnamed.WebNotificationAction;
import unnamed.WindowState;

/**
 * Implements LocationListener so this object can be passed to requestLocationUpdates; every fix
 * then reaches the engine through the seven-argument sp.
 */
public class BrowserClient implements LocationListener {
    /**
     * Bound to the Looper of the thread that constructs this client. Proxy authentication, async
     * web messages and the theater-mode and keyboard commands are posted here so they run on that
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * Supplies the app Context, the main controller and the media session notifier used by page
     * creation, media callbacks, isNightMode and the enterprise server list.
     */
    public final BrowserClientCallback callback;
    public final Context context;
    public final WindowState windowState = new WindowState();
    /**
     * Fetched lazily the first time location is enabled, and set back to null after a
     * SecurityException so the next enable fetches it again.
     */
    public LocationManager locationManager = null;
    /**
     * The process-wide NotificationClickHandler; the constructor also stores it in
     * NotificationClickHandler.instance and refuses to run when one already exists.
     */
    public NotificationClickHandler notifications = null;

    private long mNativeClass = 0L;
    public static BrowserClient instance;
    /**
     * Guards faviconRequests, which storeFavicon fills and executeFaviconCallback drains, possibly
     * from different threads.
     */
    public final Object faviconLock = new Object();
    /**
     * Keyed by the task's hashCode. A second pending task with the same hash replaces the first,
     * and only the replacement gets the callback for that id.
     */
    public final HashMap<Integer, Object> faviconRequests = new HashMap<>();
    /**
     * Called with onItemInserted(state) on each connection state change, with onItemRemoved(error)
     * on each connection error and with onItemsChanged after a connect with error code 0 or 2.
     * resumeAll also looks among these entries for pages.
     */
    public final ObserverList<ConnectionObserver> tabListeners = new ObserverList<>();
    /**
     * Each controller's pendingWindowState and activities receive the proxy-auth, not-responding
     * and upgrade dialogs. The controllers also receive connect handling and memory pressure.
     */
    public final ObserverList<BrowserAppController> controllers = new ObserverList<>();
    /**
     * The two download callbacks run their whole body once per entry here and do nothing while
     * this list is empty.
     */
    public final ObserverList<BrowserAppController> downloadControllers =
            new ObserverList<>();
    /**
     * Each listener gets onPivotChanged when the engine reports changed pivot data.
     */
    public final ObserverList<PivotListener> pivotListeners = new ObserverList<>();
    public final ObserverList pivotIdListeners =
            new ObserverList<>();
    public final ObserverList lifecycleListeners =
            new ObserverList<>();
    /**
     * Asked in registration order; the first handler that returns a non-null result or promise
     * answers the message.
     */
    public final ObserverList<JsBridgeHandler> jsHandlers =
            new ObserverList<>();
    /**
     * Each listener receives the engine's sync parameter when sync data must be updated.
     */
    public final ObserverList<SyncListener> syncListeners =
            new ObserverList<>();
    /** The MainViews of the resumed windows, which the engine's page commands reach. */
    public final ObserverList<TabObserver> resumeObservers = new ObserverList<>();
    /** Set while the app is idle in the background; the active page's media capture is paused. */
    public boolean paused;
    public int timeoutMs = 5000;
    /**
     * Last result of onClientPollNetworkConnectionNativeCallback.
     */
    public boolean online;
    /**
     * The "host:port" key of the proxy whose stored credentials were last sent. Each connect sets
     * it back to null, so stored credentials are tried again once per connection.
     */
    public String proxyKey;

    // Pending variables, applied when connected.
    public boolean initialized = true;
    /**
     * Each pending flag is consumed in onClientDidConnectNativeCallback, which runs its native
     * call and clears it, in the order E, D, autocomplete, cd2ct, csp, cat.
     */
    public boolean pendingD = false;
    public boolean pendingE = false;
    public boolean pendingClearAutocomplete = false;
    public boolean pendingCd2ct = false;
    public boolean pendingCsp = false;
    public boolean pendingCat = false;
    /**
     * Returned once by createBrowserPageNativeCallback instead of building a new page, then
     * cleared.
     */
    public PuffinPage pendingPage;
    /** Resolves download addresses through the server. */
    public final DownloadInterceptor downloadInterceptor = new DownloadInterceptor();
    public EndpointCallback premiumInfoListener;

    // Set by onConnectionStateChangedNativeCallback and onReportConnectionErrorNativeCallback.
    public int connectionState = 0;
    public int connectionError = 0;

    /**
     * Last Surface rotation constant seen on the default display; updateRotation compares against
     * it so only changes reach the engine.
     */
    public int rotation = 0;
    /**
     * Session-only site decisions keyed by joinKey(appId, origin); held in memory, so they do not
     * outlive the process, and cleared by clearSitePermissions.
     */
    public final Bundle sessionPermissions = new Bundle();
    /**
     * Enterprise edition keeps engine credentials here, in memory only, instead of the
     * "credential" preferences file.
     */
    public final Bundle credentialBundle = new Bundle();
    // The current state of page settings.
    public final PageSettings settings = new PageSettings();

    /**
     * Answers an async web message with an empty reply and the exception's text as the error.
     */
    public static void replyError(BrowserClient client, long request, Exception e) {
        client.nrawm(request, "", e.toString());
    }

    /**
     * Answers an async web message successfully with an empty error string; note the argument
     * order differs from replyError.
     */
    public static void replyWith(long request, BrowserClient client, String reply) {
        client.nrawm(request, reply, "");
    }

    /**
     * For example joinKey("proxy", "8080") gives "proxy:8080", and joinKey("proxy:8080", "U")
     * gives "proxy:8080:U", the same key syncProxies writes for the user name.
     */
    public static String joinKey(String appId, String origin) {
        return appId + ":" + origin;
    }

    /**
     * Setup runs in a fixed order: defaults, rotation and display listener, then loadSettings,
     * native init, first-launch record, clipboard hook and notification handler. The last step
     * throws IllegalStateException if a NotificationClickHandler already exists, so a second
     * client in one process fails after the engine was already initialized.
     */
    public BrowserClient(Context context, BrowserClientCallback callback,
                         String language, boolean server) {
        windowState.current = null;
        windowState.count = 0;
        // Every default set in this block is overwritten by loadSettings a few lines below.
        settings.mobileBrowser = false;
        settings.blockPopups = true;
        settings.adBlocker = false;
        settings.flashMode = 2;
        settings.flashQuality = 3;
        settings.fixedPosition = true;
        this.context = context;
        this.callback = callback;
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE);
        // Seeds rotation with the current value so updateRotation only forwards later changes.
        this.rotation = windowManager.getDefaultDisplay().getRotation();

        // On API 17 and above a RotationListener built on this client is registered with the
        // DisplayManager, with events delivered on handler's thread.
        if (LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            final RotationListener rl = new RotationListener(this);
            if (LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    final DisplayManager displayManager =
                            (DisplayManager) this.context.getSystemService(
                                    Context.DISPLAY_SERVICE);
                    displayManager.registerDisplayListener(rl, handler);
            }
        }

        // Runs before nni, so the settings fields are filled before the engine starts.
        // loadSettings ends by calling the native c().
        loadSettings();
        // Starts the native side with the UI language, the Context and the server flag.
        nni(language, context, server);
        SharedPreferences info =
                PreferenceManager.getDefaultSharedPreferences(context);

        // record the first launch time
        String fkey = "first_launch_time";
        // Written only when absent, so the value keeps the very first launch. UTC and
        // Locale.ENGLISH keep the text independent of the device's zone and digit style.
        // QueryFirstLaunchTime later returns it unchanged.
        String firstLaunchTime = info.getString(fkey, null);
        if (firstLaunchTime == null) {
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            firstLaunchTime = formatter.format(new Date());
            // store the current date as the first launch time
            SharedPreferences.Editor editor = info.edit();
            editor.putString(fkey, firstLaunchTime);
            editor.apply();
        }
        // The helper gets the Context before it is registered with ContentUriUtils.
        FileProviderHelper fileProviderHelper = new FileProviderHelper();
        fileProviderHelper.context = context;
        ContentUriUtils
                .setFileProviderUtil(fileProviderHelper);
        // The listener is hooked to the system clipboard and also kept in the static
        // ClipboardListener.instance; Clipboard.getInstance() is touched before the hook is added.
        final ClipboardCallback clipboardCallback = new ClipboardCallback(8);
        final ClipboardListener clipboardListener = new ClipboardListener();
        clipboardListener.callback = clipboardCallback;
        Clipboard.getInstance();
        ((ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(clipboardListener);
        ClipboardListener.instance = clipboardListener;

        // The check runs before the handler is created, so a failed second construction leaves the
        // existing handler in place.
        final WebNotificationAction notificationAction = new WebNotificationAction(3);
        if (NotificationClickHandler.instance != null) {
            throw new IllegalStateException("There must only be a single WebNotification.");
        }
        notifications = NotificationClickHandler.instance = new NotificationClickHandler(context, notificationAction);
    }

    /**
     * Only logs a stack trace that carries the current thread id; it does not throw or stop the
     * process.
     */
    public static void nativeCrashedNativeCallback() {
        new RuntimeException("crashed here (native trace should follow after the Java trace. Please use gdb to attach the process now. TID="
                + android.os.Process.myTid() + " )").printStackTrace();
    }

    /**
     * Static entry to the private static native scf.
     */
    public static void runScf(boolean enabled) {
        scf(enabled);
    }

    /**
     * Registers the task before calling ffav, so a result that comes back at once still finds it.
     * The engine loads the favicon for url into the file's absolute path and reports back with the
     * same id.
     */
    public final void storeFavicon(String url,
                              File file, FaviconTask task) {
        int id = task.hashCode();
        synchronized (faviconLock) {
            faviconRequests.put(id, task);
        }
        ffav(id, url, file.getAbsolutePath());
    }

    /**
     * Removes the task under the lock and runs it outside the lock, so other threads are not held
     * while it runs. An id that is unknown or already answered is ignored, so each task fires at
     * most once.
     */
    @CalledByNative
    public void executeFaviconCallback(int id, final int height, final String data) {
        FaviconTask r;
        synchronized (faviconLock) {
            r = (FaviconTask) faviconRequests.get(id);
            if (r != null) {
                faviconRequests.remove(Integer.valueOf(id));
            }
        }
        if (r != null) {
            r.onFaviconLoaded(height, data);
        }
    }

    /**
     * Passes the mode straight to the native dmsa.
     */
    public final void applyDmsa(int mode) {
        dmsa(mode);
    }

    /** Asks the engine for premium (subscription) information; the listener gets it. */
    public final void setPremiumInfoListener(EndpointCallback listener) {
        premiumInfoListener = listener;
    }

    /** The default search engine changed: the engine gets the new search URL. */
    public final void notifySearchEngineUpdated() {
        // Re-reads every preference, not just the search URL, so any other setting changed since
        // the last load is also sent on by the c() call at the end of loadSettings.
        loadSettings();
    }

    /** The cloud server's host, "" when unknown. */
    public final String getServerAddress() {
        ServerInfo info = gsi();
        return info == null ? "" : info.address;
    }

    /**
     * 0 when the engine has no server info, matching the "" returned for the address.
     */
    public final int getServerPort() {
        ServerInfo info = gsi();
        return info == null ? 0 : info.port;
    }

    /** Sends a named report (such as the history list) to the server. */
    public final void postData(String key, String value) {
        wsl(key, value);
    }

    /** Forgets the credentials the engine asked to save. */
    public final void clearPasswords() {
        // Clears both stores whatever the edition: the in-memory enterprise bundle and the
        // "credential" preferences file.
        credentialBundle.clear();
        context.getSharedPreferences("credential", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Stored credentials are tried first, but only when this host:port differs from proxyKey. The
     * engine's lcd must return non-null text here, since isEmpty is called on it. For example,
     * with proxyKey already "proxy:8080", a second request for proxy:8080 skips the stored pair
     * and goes straight to the dialog.
     */
    public static void applyProxyAuth(BrowserClient client, String host, final int port, int type, String realm) {
        final String joinedKey = joinKey(host, String.valueOf(port));
        final String previousKey = client.proxyKey;
        if (previousKey == null || !joinedKey.equals(previousKey)) {
            final String username = client.lcd(joinKey(joinedKey, "U"));
            final String password = client.lcd(joinKey(joinedKey, "P"));
            // Both the user name and the password must be non-empty; otherwise control falls
            // through to the dialog, even for a new proxy.
            if (!username.isEmpty() && !password.isEmpty()) {
                client.proxyKey = joinedKey;
                client.nativeSetProxyAuthentication(username, password);
                return;
            }
        }

        // Popup the auth dialog
        for (BrowserAppController controller :
                client.controllers) {
            // The request is also recorded on the controller's pendingWindowState, and that
            // controller's activities share one DismissListener.
            final DialogState state = controller.pendingWindowState;
            state.authPending = true;
            state.authType = type;
            state.authHost = host;
            state.authPort = port;
            state.authRealm = realm;
            state.authListener = new DismissListener(0, controller);
            for (PuffinActivity activity :
                    (ArrayList<PuffinActivity>) controller.puffinActivities) {
                activity.showAuthDialog(type,
                        host, port, realm,
                        state.authListener);
            }
        }
    }

    /**
     * Parses the signature bytes as an X.509 certificate, hashes its DER encoding with SHA-256 and
     * returns the hash as Base64. A 32-byte hash encodes to 44 characters, under the 76-character
     * line limit, so trim only removes the trailing newline that Base64.DEFAULT adds.
     */
    public String computeAppSignatureDigestNativeCallback(
            Signature signature) {
        final ByteArrayInputStream certificatePrincipalAsInputStream =
                new ByteArrayInputStream(signature.toByteArray());

        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        X509Certificate x509Certificate = null;
        if (certificateFactory != null) {
            try {
                x509Certificate =
                        (X509Certificate) certificateFactory
                        .generateCertificate(
                                certificatePrincipalAsInputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }

        try {
            final MessageDigest messageDigest =
                    MessageDigest.getInstance("SHA-256");
            // If the factory or the parse failed, the empty array encodes to "", the same value
            // returned when hashing throws.
            final byte[] digest =
                    (x509Certificate != null)
                            ?
                            messageDigest.digest(x509Certificate.getEncoded())
                            : new byte[0];
            return Base64.encodeToString(digest, Base64.DEFAULT).trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns true only when a value was present and removed. In the preferences path a stored
     * empty string counts as absent, so it is neither removed nor reported.
     */
    public boolean onBrowserClientDeleteCredentialNativeCallback(String key) {
        if (LemonUtilities.isEnterpriseEdition()) {
            if (credentialBundle.containsKey(key)) {
                credentialBundle.remove(key);
                return true;
            } else {
                return false;
            }
        } else {
            SharedPreferences prefs = context.getSharedPreferences(
                    "credential", Context.MODE_PRIVATE);
            String credential = prefs.getString(key, "");
            if (credential.equals("")) {
                return false;
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(key);
                editor.apply();
                return true;
            }
        }
    }

    public String onBrowserClientLoadCredentialNativeCallback(String key) {
        if (LemonUtilities.isEnterpriseEdition()) {
            // A missing key gives "" in both paths, so the engine cannot tell a missing credential
            // from an empty one.
            return credentialBundle.getString(key, "");
        } else {
            SharedPreferences prefs = context.getSharedPreferences(
                    "credential", Context.MODE_PRIVATE);
            return prefs.getString(key, "");
        }
    }

    /**
     * Outside enterprise edition, apply writes to disk in the background, so the value is visible
     * to later loads at once even before the write finishes.
     */
    public void onBrowserClientSaveCredentialNativeCallback(String key, String value) {
        if (LemonUtilities.isEnterpriseEdition()) {
            credentialBundle.putString(key, value);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(
                    "credential", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Converts the engine's percentage into bytes, stores them and refreshes the download's
     * notification. Only downloads tracked in notifier.downloads whose record is in state 6 or 2
     * are touched; the state callback sets these for "IN_MANGO" and "IN_CLOUD_STORAGE".
     */
    public void onBrowserClientSetDownloadProgressNativeCallback(String id,
                                                                 long total, float downloadPercentage) {
        for (final BrowserAppController controller :
                downloadControllers) {
            DownloadNotifier notifier = (DownloadNotifier) AppComponents.instance.notifier;
            DownloadState item;
            // The map is locked as well as concurrent so that the containsKey and get pair sees
            // one consistent entry against other code that locks the same map.
            synchronized ((ConcurrentHashMap) notifier.downloads) {
                if (((ConcurrentHashMap) notifier.downloads).containsKey(id)) {
                    item = (DownloadState) ((ConcurrentHashMap) notifier.downloads).get(id);
                } else {
                    item = null;
                }
            }
            if (item != null) {
                DownloadItem record = item.item;
                if (record == null) {
                    continue;
                }
                int recordState = record.state;
                if (recordState != 6 && recordState != 2) {
                    continue;
                }
                DownloadManager database = DownloadManager.forStorage(item.incognito);
                // For example total 2,000,000 and percentage 25.0 give 500,000 bytes, which are
                // stored on the record and, with the total, in the download database.
                long received = record.downloadedBytes = (long) (total * downloadPercentage / 100.0F);
                database.updateItem(record.id, received, total, 0, null);
                long currentTimeMillis = System.currentTimeMillis();
                Context notifierContext = (Context) notifier.context;
                NotificationManager notificationManager = (NotificationManager) notifier.notificationManager;
                NotificationBuilder builder = DownloadNotificationFactory.create(notifierContext, notificationManager);
                Notification notification = builder.notification;
                notification.icon = android.R.drawable.stat_sys_download;
                notification.when = currentTimeMillis;
                builder.setFlag(2, true);
                Intent intent = notifier.buildOpenIntent(record);
                int notificationId = NotificationIdFactory.getId((int) record.id, "Download");
                PendingIntent contentIntent;
                if (!LemonUtilities.isRestrictedEdition()) {
                    contentIntent = PendingIntent.getActivity(notifierContext, notificationId, intent, 335544320);
                } else {
                    contentIntent = null;
                }
                // The branch uses record.totalBytes held in memory, not the total that was just
                // written to the database.
                long totalBytes = record.totalBytes;
                HashSet notificationIds = (HashSet) notifier.notificationIds;
                // Without a known size no progress bar is shown, only kilobytes: 1,536,000 bytes
                // show as "1500 KB".
                if (totalBytes <= 0L) {
                    builder.contentTitle = NotificationBuilder.limitLength(record.fileName);
                    builder.setContentText((int) (record.downloadedBytes / 1024.0) + " KB");
                    if (contentIntent != null) {
                        builder.contentIntent = contentIntent;
                    }
                    notificationManager.notify(notificationId, builder.build());
                    notificationIds.add(notificationId);
                } else {
                    // For example 500,000 of 2,000,000 bytes gives 25, shown as a determinate bar
                    // out of 100.
                    int percent = (int) ((double) record.downloadedBytes / totalBytes * 100.0);
                    builder.setSubText(Uri.parse(record.url).getHost());
                    String fileName = record.fileName;
                    // Cloud-bound downloads (state 6) get the "to cloud storage" label before the
                    // file name.
                    if (record.state == 6) {
                        fileName = "(" + notifierContext.getString(R.string.to_cloud_storage) + ") " + fileName;
                    }
                    builder.contentTitle = NotificationBuilder.limitLength(record.state == 4 ? "(" + notifierContext.getString(R.string.preparing) + ") " + fileName
                            : "(" + notifierContext.getString(R.string.downloading) + ") " + fileName);
                    builder.progressMax = 100;
                    builder.progress = percent;
                    builder.progressIndeterminate = false;
                    if (contentIntent != null) {
                        builder.contentIntent = contentIntent;
                    }
                    notificationManager.notify(notificationId, builder.build());
                    notificationIds.add(notificationId);
                }
                // Listeners on the notifier's bus get state 6 and the percentage cut down to an
                // int, e.g. 25.7 becomes 25.
                EventBus progressBus = (EventBus) notifier.transportName;
                String recordId = String.valueOf(record.id);
                progressBus.post(new DownloadProgress(6, recordId, (int) downloadPercentage, 0L, 0L));
            }
        }
    }

    /**
     * Turns an engine state name into a record state: "BEGIN" gives 4, "IN_MANGO" 6,
     * "IN_CLOUD_STORAGE" 2, "FAILED" 3 and anything else 5. Each of 4, 6, 2 and 3 updates the
     * database row and the notification. Only 2 and 3 stop tracking the id.
     */
    public void onBrowserClientSetDownloadStateNativeCallback(final String id,
                                                              String fileName, String state,
                                                              String reason,
                                                              String message) {
        for (final BrowserAppController controller :
                downloadControllers) {
            DownloadNotifier notifier = (DownloadNotifier) AppComponents.instance.notifier;
            DownloadState item;
            synchronized ((ConcurrentHashMap) notifier.downloads) {
                if (((ConcurrentHashMap) notifier.downloads).containsKey(id)) {
                    item = (DownloadState) ((ConcurrentHashMap) notifier.downloads).get(id);
                } else {
                    item = null;
                }
            }
            if (item == null) {
                continue;
            }
            long currentTimeMillis = System.currentTimeMillis();
            DownloadManager database = DownloadManager.forStorage(item.incognito);
            DownloadRequestInfo request = item.request;
            String displayName = request.fileName;
            String providerName = "";
            CloudProvider provider = request.cloudProvider;
            if (provider != CloudProvider.UNKNOWN) {
                providerName = provider.displayName;
            }
            int newState;
            // A repeated BEGIN deletes the earlier row for this id before a new row is added, so
            // one download never has two rows.
            if (state.equals("BEGIN")) {
                DownloadItem previous = item.item;
                if (previous != null) {
                    long previousId = previous.id;
                    database.getWritableDatabase().delete("downloads", "_id = " + previousId, null);
                }
                item.item = database.addItem(request, "", request.contentLength, currentTimeMillis, "", request.fileName);
                newState = 4;
            } else if (state.equals("IN_MANGO")) {
                newState = 6;
            } else if (state.equals("IN_CLOUD_STORAGE")) {
                // Requires a record to exist already, that is, a BEGIN must have arrived first for
                // this id.
                item.item.message = message;
                newState = 2;
            } else if (state.equals("FAILED")) {
                // E_NOT_START takes the engine's file name as the display name. The four storage
                // errors toast a formatted message and keep it on the record. Other reasons only
                // set the failed state.
                if (reason.equals("E_NOT_START")) {
                    displayName = fileName;
                } else if (reason.equals("E_FILE_TOO_LARGE") || reason.equals("E_PEACH_ERROR_BUFFER_FULL")
                        || reason.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL")
                        || reason.equals("E_PEACH_ERROR_CLOUD_STORAGE_AUTH_FAILED")) {
                    int messageId = reason.equals("E_FILE_TOO_LARGE") ? R.string.download_file_too_large
                            : reason.equals("E_PEACH_ERROR_BUFFER_FULL") ? R.string.download_error_peach_buffer_full
                            : reason.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL") ? R.string.download_error_cloud_storage_full
                            : R.string.download_error_cloud_storage_auth_failed;
                    // Each message is formatted with the display name and the provider name, which
                    // is "" when the provider is UNKNOWN.
                    String errorText = String.format(((Context) notifier.context).getString(messageId), displayName, providerName);
                    Toast.makeText((Context) notifier.context, errorText, Toast.LENGTH_LONG).show();
                    DownloadItem record = item.item;
                    if (record != null) {
                        record.message = errorText;
                    }
                }
                newState = 3;
            } else {
                newState = 5;
            }
            DownloadItem record = item.item;
            // State 5 is left out, so an unknown engine state changes neither the record nor the
            // notification.
            if (record != null && (newState == 4 || newState == 6 || newState == 2 || newState == 3)) {
                record.state = newState;
                database.updateItem(record.id, null, null, newState, record.message);
                DownloadItem current = item.item;
                CloudProvider currentProvider = request.cloudProvider;
                // For example displayName "a.pdf" with provider name "X" gives the title "a.pdf
                // (in X)". This uses the provider's displayName even when the provider is UNKNOWN.
                String title = ConstantUtils.concatThree(displayName + " (in ", currentProvider.displayName, ")");
                Context notifierContext = (Context) notifier.context;
                NotificationManager notificationManager = (NotificationManager) notifier.notificationManager;
                NotificationBuilder builder = DownloadNotificationFactory.create(notifierContext, notificationManager);
                Notification notification = builder.notification;
                notification.icon = 2131230961;
                notification.when = currentTimeMillis;
                builder.progressMax = 0;
                builder.progress = 0;
                builder.progressIndeterminate = false;
                // State 4 gets the "..." text. Every other state gets a text and, for 2 and 6, a
                // toast.
                if (newState == 4) {
                    builder.setFlag(2, true);
                    builder.contentTitle = NotificationBuilder.limitLength(title);
                    builder.setContentText("...");
                } else {
                    builder.setFlag(2, false);
                    builder.setFlag(16, true);
                    if (newState == 2) {
                        notification.icon = 2131231086;
                        builder.contentTitle = NotificationBuilder.limitLength(title);
                        builder.setContentText(notifierContext.getString(R.string.download_complete));
                        Toast.makeText(notifierContext, notifierContext.getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
                    } else if (newState == 5) {
                        builder.contentTitle = NotificationBuilder.limitLength(title);
                        builder.setContentText(notifierContext.getString(R.string.download_unknown));
                    } else if (newState == 6) {
                        String progressText = String.format(notifierContext.getString(R.string.download_in_progress_to_cloud_storage), currentProvider.displayName);
                        builder.contentTitle = NotificationBuilder.limitLength(title);
                        builder.setContentText(progressText);
                        Toast.makeText(notifierContext, notifierContext.getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    } else {
                        notification.icon = 2131230967;
                        builder.contentTitle = NotificationBuilder.limitLength(title);
                        builder.setContentText(notifierContext.getString(R.string.download_unsuccessful));
                    }
                }
                int notificationId = NotificationIdFactory.getId((int) current.id, "Download");
                Intent intent = notifier.buildOpenIntent(current);
                // The tap intent is left out in restricted edition, except once the download has
                // completed (state 2).
                if (!LemonUtilities.isRestrictedEdition() || newState == 2) {
                    builder.contentIntent = PendingIntent.getActivity(notifierContext, notificationId, intent, 335544320);
                }
                notificationManager.notify(notificationId, builder.build());
                ((HashSet) notifier.notificationIds).add(notificationId);
                EventBus progressBus = (EventBus) notifier.transportName;
                String recordId = String.valueOf(item.item.id);
                progressBus.post(new DownloadProgress(newState, recordId, 0, 0L, 0L));
            }
            // Only completion (2) or failure (3) drops the id from the map, after which later
            // progress or state callbacks for it are ignored.
            if (newState != 2 && newState != 3) {
                continue;
            }
            synchronized ((ConcurrentHashMap) notifier.downloads) {
                ((ConcurrentHashMap) notifier.downloads).remove(id);
            }
        }
    }

    /**
     * Cancels by tag with id -1, the same pair onDisplayNotification posts under, so one tag has
     * at most one notification.
     */
    @CalledByNative
    private void onCloseNotification(String tag) {
        ((NotificationManager) notifications.notificationManager).cancel(tag, -1);
    }

    /**
     * Builds a system notification for a web notification. The channel is created once on API 26+.
     * Tap and dismiss intents carry the tag and origin with action index -1. The post uses the tag
     * with id -1, so a later call with the same tag replaces the earlier one.
     */
    @CalledByNative
    private void onDisplayNotification(String tag,
                                       String origin,
                                       String title,
                                       String body,
                                       int[] vibrationPattern,
                                       long timestamp,
                                       boolean renotify,
                                       boolean silent,
                                       Bitmap image,
                                       Bitmap largeIcon,
                                       Bitmap badge,
                                       ActionInfo[] actions) {
        int sdkInt = Build.VERSION.SDK_INT;
        NotificationClickHandler webNotification = notifications;
        NotificationManager notificationManager = (NotificationManager) webNotification.notificationManager;
        // The channel is created only when the manager does not have it yet.
        if (sdkInt >= 26 && ChannelHelper.getChannel(notificationManager) == null) {
            notificationManager.createNotificationChannel(ChannelHelper.createChannel());
        }
        Context notificationContext = (Context) webNotification.context;
        PendingIntent clickIntent = NotificationClickHandler.createPendingIntent(notificationContext,
                "notifications.CLICK_NOTIFICATION", tag, origin, -1);
        PendingIntent closeIntent = NotificationClickHandler.createPendingIntent(notificationContext,
                "notifications.CLOSE_NOTIFICATION", tag, origin, -1);
        Notification.Builder builder = new Notification.Builder(notificationContext);
        builder.setContentTitle(NotificationClickHandler.limitLength(title))
                .setContentText(NotificationClickHandler.limitLength(body))
                .setSubText(NotificationClickHandler.limitLength(origin))
                .setSmallIcon(R.drawable.infobar_puffin).setContentIntent(clickIntent).setDeleteIntent(closeIntent)
                .setWhen(timestamp).setShowWhen(true).setOnlyAlertOnce(!renotify);
        if (sdkInt >= 26) {
            ChannelHelper.applyChannel(builder);
        }
        // Checked before anything is posted, so more than two actions means no notification at
        // all.
        if (actions.length > 2) {
            throw new IllegalStateException("Cannot add more than 2 actions.");
        }
        for (int index = 0; index < actions.length; index++) {
            // Each button's intent carries its index, 0 or 1, so the click handler can tell the
            // buttons from the body tap.
            PendingIntent actionIntent = NotificationClickHandler.createPendingIntent(notificationContext,
                    "notifications.CLICK_NOTIFICATION", tag, origin, index);
            ActionInfo info = actions[index];
            Bitmap actionIcon;
            Notification.Action.Builder actionBuilder;
            // The action's own icon is used only for type 0, only when it exists and only when
            // there is no big picture. Type 1 always gets a text-reply field stored under
            // "key_text_reply".
            if (info.type == 0 && image == null && (actionIcon = info.icon) != null) {
                Icon icon = Icon.createWithBitmap(actionIcon);
                actionBuilder = new Notification.Action.Builder(icon, NotificationClickHandler.limitLength(info.title), actionIntent);
            } else {
                actionBuilder = new Notification.Action.Builder(0, NotificationClickHandler.limitLength(info.title), actionIntent);
                if (info.type == 1) {
                    actionBuilder.addRemoteInput(new RemoteInput.Builder("key_text_reply").setLabel(info.label).build());
                }
            }
            builder.addAction(actionBuilder.build());
        }
        // Notifications from one origin are grouped together; a null origin leaves them ungrouped.
        if (origin != null) {
            builder.setGroup("PuffinWebPushGroup".concat(origin));
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // Silent notifications get no defaults. Otherwise the defaults value depends on whether
        // the page gave its own vibration pattern.
        int defaults = !silent ? vibrationPattern.length > 0 ? -3 : -1 : 0;
        // The vibration pattern starts with a zero delay.
        long[] pattern = new long[vibrationPattern.length + 1];
        // For example the page pattern [200, 100, 200] becomes [0, 200, 100, 200].
        for (int index = 0; index < vibrationPattern.length; index++) {
            pattern[index + 1] = vibrationPattern[index];
        }
        builder.setDefaults(defaults).setVibrate(pattern);
        // With a big picture, the body becomes the summary line on API 24+; without one, the full
        // body is shown as expanded text.
        if (image != null) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(image);
            if (Build.VERSION.SDK_INT >= 24) {
                style.setSummaryText(body);
            }
            builder.setStyle(style);
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(body));
        }
        if (badge != null) {
            // The badge is copied as a mutable bitmap before it becomes the small icon, replacing
            // the default icon set above.
            builder.setSmallIcon(Icon.createWithBitmap(badge.copy(badge.getConfig(), true)));
        }
        notificationManager.notify(tag, -1, builder.build());
    }

    /**
     * Replaces the notifier's whole playback state with a fresh MediaPlaybackInfo and then
     * refreshes the session and the notification, which read the new state. Nothing happens when
     * the callback has no media session notifier.
     */
    @CalledByNative
    private void onMediaSessionInfoChangedNativeCallback(int sessionId, boolean active, boolean playing,
            boolean hasPrevious, boolean hasNext, String title, String artist, String album, String sourceTitle,
            Bitmap artwork, int[] actions) {
        // hasPrevious and hasNext show in actions (previous and next track).
        MediaPlaybackInfo info = new MediaPlaybackInfo();
        info.enabled = active;
        info.playing = playing;
        info.title = title;
        info.artist = artist;
        info.album = album;
        info.origin = sourceTitle;
        info.artwork = artwork;
        for (int action : actions) {
            info.actions.add(Integer.valueOf(action));
        }
        MediaSessionNotifier notifier = (MediaSessionNotifier) callback.mediaSessionNotifier;
        if (notifier != null) {
            MediaPlaybackInfo previous = notifier.state;
            notifier.state = info;
            notifier.updateSession();
            notifier.updateNotification();
            MediaPlaybackInfo current = notifier.state;
            BrowserAppController controller = notifier.controller;
            // The first time the session becomes enabled, the notifier is activated and runHms is
            // called. After that, it is activated again only when playing stops.
            if (current.enabled) {
                if (!notifier.active) {
                    notifier.setActive(true);
                    controller.browserClient.runHms();
                } else if (previous.enabled && previous.playing && !current.playing) {
                    notifier.setActive(true);
                }
            }
            // Runs on every update, whether or not the activation state changed.
            controller.setHidden(notifier.shouldShowNotification());
        }
    }

    /**
     * Always reports that nothing was installed.
     */
    @CalledByNative
    public boolean onInstallAppNativeCallback(String packageName) {
        return false;
    }

    /**
     * Always reports the package as absent.
     */
    @CalledByNative
    public boolean onIsAppInstalledNativeCallback(String packageName) {
        return false;
    }

    /**
     * Always reports that nothing was uninstalled.
     */
    @CalledByNative
    public boolean onUninstallAppNativeCallback(String packageName) {
        return false;
    }

    /**
     * The four commands are matched case-insensitively and each runs later on handler's thread;
     * any other text is ignored.
     */
    @CalledByNative
    public void onReceiveWebNotification(String md) {
        if (md.equalsIgnoreCase("EnterTheaterMode")) {
            handler.post(new MainHandlerRunnable(0, this));
            return;
        } else if (md.equalsIgnoreCase("LeaveTheaterMode")) {
            handler.post(new ActionRunnable(1, this));
            return;
        } else if (md.equalsIgnoreCase("ShowKeyboard")) {
            handler.post(new ThreadTask(0, this));
            return;
        } else if (md.equalsIgnoreCase("HideKeyboard")) {
            handler.post(new DeferredAction(2, this));
            return;
        }
    }

    /**
     * Observers get the new state before connectionState is updated.
     */
    public void onConnectionStateChangedNativeCallback(int state) {
        for (final ConnectionObserver listener : tabListeners) {
            listener.onItemInserted(state);
        }
        connectionState = state;
    }

    /**
     * Observers get the error before connectionError is updated.
     */
    public void onReportConnectionErrorNativeCallback(int error) {
        for (final ConnectionObserver listener : tabListeners) {
            listener.onItemRemoved(error);
        }
        connectionError = error;
    }

    /**
     * Always false: double tap to zoom is off.
     */
    public boolean getDoubleTapToZoomSettingNativeCallback() {
        return false;
    }

    /**
     * Always false: text reflow is off.
     */
    public boolean getTextReflowSettingNativeCallback() {
        return false;
    }

    /**
     * Academy edition always uses its fixed search URL. Other editions use the preference, which
     * is "" when never set.
     */
    public String getSearchEngineNativeCallback() {
        return LemonUtilities.isAcademyEdition() ?
                "http://www.browser.example/PuffinAcademy/search/?q={keywords}" :
                settings.searchEngineUrl;
    }

    public boolean getSavePasswordSettingNativeCallback() {
        return settings.savePassword;
    }

    /**
     * An index into the flash mode values array, chosen by loadSettings.
     */
    public int getFlashModeSettingNativeCallback() {
        return settings.flashMode;
    }

    /**
     * 5, 3 or 1 from loadSettings' mapping; 1 when the stored value is not found.
     */
    public int getFlashQualitySettingNativeCallback() {
        return settings.flashQuality;
    }

    public boolean getForceEnableZoomSettingNativeCallback() {
        return settings.forceEnableZoom;
    }

    public boolean getDNTSettingNativeCallback() {
        return settings.doNotTrack;
    }

    public boolean getAdBlockerSettingNativeCallback() {
        return settings.adBlocker;
    }

    public boolean getPopupBlockSettingNativeCallback() {
        return settings.blockPopups;
    }

    public boolean getHttpTunnelSettingNativeCallback() {
        return settings.httpTunnel;
    }

    public boolean getHttpTunnelFallbackSettingNativeCallback() {
        return settings.httpTunnelFallback;
    }

    public boolean getProxyErrorFallbackSettingNativeCallback() {
        return settings.proxyErrorFallback;
    }

    public boolean getAutoSaveCookieSettingNativeCallback() {
        return settings.autoSaveCookie;
    }

    public boolean getMobileBrowserSettingNativeCallback() {
        return settings.mobileBrowser;
    }

    public float getDefaultZoomFactorSettingNativeCallback() {
        return settings.zoomFactor;
    }

    public int getCustomizedFontSizeNativeCallback() {
        return settings.fontSize;
    }

    public boolean getOverflowScrollSettingNativeCallback() {
        return settings.overflowScroll;
    }

    public boolean getEnableFixedPositionSettingNativeCallback() {
        return settings.fixedPosition;
    }

    public boolean getEnableImgCompressionNativeCallback() {
        return settings.imageCompression;
    }

    public int getImgCompressionOccasionNativeCallback() {
        return settings.imageCompressionOccasion;
    }

    public int getImgCompressionLevelNativeCallback() {
        return settings.imageCompressionLevel;
    }

    public float getScreenDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    public String getDeviceIdNativeCallback() {
        return LemonUtilities.getDeviceId();
    }

    public String getClientVersionNativeCallback() {
        return LemonUtilities.getClientVersion();
    }

    /**
     * Keeps only the screen-layout size bits of the configuration.
     */
    public int getScreenSizeNativeCallback() {
        return LemonUtilities.appContext.getResources()
                .getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Number kept under "li_check_times"; 0 until the engine first stores one.
     */
    public int getCheckNativeCallback() {
        final SharedPreferences d =
                PreferenceManager.getDefaultSharedPreferences(context);
        return d.getInt("li_check_times", 0);
    }

    /**
     * Saved in the background with apply, so a read soon after still sees the new value.
     */
    public void setCheckNativeCallback(int checksLeft) {
        final SharedPreferences d =
                PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = d.edit();
        editor.putInt("li_check_times", checksLeft);
        editor.apply();
    }

    /**
     * Pushes every saved proxy's credentials into the engine's store under "address:port:U" and
     * "address:port:P". For example address "proxy" and port 8080 give "proxy:8080:U", the key
     * applyProxyAuth reads back with lcd.
     */
    public final void syncProxies() {
        ArrayList proxies = LemonUtilities.proxySettings;
        for (int i = 0; i < proxies.size(); i++) {
            ProxySetting setting = (ProxySetting) proxies.get(i);
            scd(setting.mAddress + ":" + setting.mPort + ":U", setting.mUsername);
            scd(setting.mAddress + ":" + setting.mPort + ":P", setting.mPassword);
        }
    }

    /**
     * Matches an existing proxy by address and port. A match keeps its type and only takes the new
     * credentials, while a new entry also records the type. All proxies are then re-synced and the
     * new pair is sent at once, without touching proxyKey.
     */
    public final void setProxyCredentials(int type, String address, int port, String username, String password) {
        ArrayList proxies = LemonUtilities.proxySettings;
        ProxySetting existing = null;
        for (int i = 0; i < proxies.size(); i++) {
            ProxySetting setting = (ProxySetting) proxies.get(i);
            if (setting.mAddress.equals(address) && setting.mPort == port) {
                existing = setting;
                break;
            }
        }
        if (existing != null) {
            existing.mUsername = username;
            existing.mPassword = password;
        } else {
            ProxySetting setting = new ProxySetting();
            setting.mType = type;
            setting.mAddress = address;
            setting.mPort = port;
            setting.mUsername = username;
            setting.mPassword = password;
            proxies.add(setting);
        }
        syncProxies();
        nativeSetProxyAuthentication(username, password);
    }

    /**
     * Copies preferences into settings and ends by calling the native c(). Missing keys fall back
     * to the defaults given here, several of which depend on the edition.
     */
    public final void loadSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settings.homePage = prefs.getString("set_home_page", context.getString(R.string.default_homepage));
        settings.searchEngineUrl = prefs.getString("default_search_engine_url", "");
        LemonUtilities.getInstance();
        String flashMode = prefs.getString("flash_mode", "AUTO");
        CharSequence[] flashModes = context.getResources().getTextArray(R.array.pref_flash_mode_values);
        // The mode is the position of the stored value in the values array, or 1 when it is not
        // found there.
        int modeIndex = 1;
        for (int i = 0; i < flashModes.length; i++) {
            if (flashModes[i].equals(flashMode)) {
                modeIndex = i;
                break;
            }
        }
        settings.flashMode = modeIndex;
        String flashQuality = prefs.getString("flash_quality", "MEDIUM");
        CharSequence[] flashQualities = context.getResources().getTextArray(R.array.pref_flash_quality_values);
        int quality = 1;
        for (int i = 0; i < flashQualities.length; i++) {
            if (flashQualities[i].equals(flashQuality)) {
                // Position i maps to 5 - 2i: 0 gives 5, 1 gives 3, 2 gives 1. A value not in the
                // array also gives 1.
                quality = 5 - i * 2;
                break;
            }
        }
        settings.flashQuality = quality;
        // The stored preference asks for desktop mode, so mobileBrowser is its negation; desktop
        // is the default on academy and desktop editions.
        settings.mobileBrowser = !prefs.getBoolean("request_desktop_mode",
                LemonUtilities.isAcademyEdition() || LemonUtilities.isDesktopEdition());
        settings.blockPopups = prefs.getBoolean("block_popup_windows", true);
        // The ad blocker defaults to on only in enterprise edition.
        settings.adBlocker = prefs.getBoolean("enable_ad_blocker", LemonUtilities.isEnterpriseEdition());
        settings.forceEnableZoom = prefs.getBoolean("enable_force_enable_zoom", false);
        settings.savePassword = prefs.getBoolean("enable_save_password", true);
        settings.doNotTrack = prefs.getBoolean("enable_do_not_track", false);
        settings.overflowScroll = true;
        settings.httpTunnel = prefs.getBoolean("enable_http_tunnel", false);
        settings.httpTunnelFallback = prefs.getBoolean("enable_http_tunnel_fallback", false);
        settings.proxyErrorFallback = prefs.getBoolean("enable_proxy_error_fallback", true);
        LemonUtilities.getInstance();
        int dataSavingsMode = ConstantUtils.dataSavingsModeValueOf(prefs.getString("settings_data_savings_mode", "DEFAULT"));
        settings.imageCompressionLevel = prefs.getInt("image_compression_level", 30);
        // Ordinals 0 and 1 always turn compression on, with default occasions 2 and 3. Ordinal 2
        // reads the on/off preference, default off, with default occasion 0. Any other ordinal
        // leaves the previous compression values.
        int modeOrdinal = ConstantUtils.toOrdinal(dataSavingsMode);
        if (modeOrdinal == 0) {
            settings.imageCompression = true;
            settings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 2);
        } else if (modeOrdinal == 1) {
            settings.imageCompression = true;
            settings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 3);
        } else if (modeOrdinal == 2) {
            settings.imageCompression = prefs.getBoolean("enable_image_compression", false);
            settings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 0);
        }
        settings.fixedPosition = prefs.getBoolean("enable_fixed_position", true);
        if (LemonUtilities.isEnterpriseEdition()) {
            // Enterprise edition follows the system font scale: a scale of 1.15 gives 18.4,
            // rounded to 18.
            settings.fontSize = Math.round(context.getResources().getConfiguration().fontScale * 16.0F);
        } else {
            try {
                // A float value is rounded, e.g. 17.5 becomes 18; an int stored under the same key
                // throws ClassCastException and is read as an int instead.
                settings.fontSize = Math.round(prefs.getFloat("customized_font_size", 16.0F));
            } catch (ClassCastException e) {
                // Older versions stored the font size as an int.
                settings.fontSize = prefs.getInt("customized_font_size", 16);
            }
        }
        settings.zoomFactor = prefs.getFloat("default_zoom_factor", 1.0F);
        settings.autoSaveCookie = prefs.getBoolean("enable_auto_save_cookie", true);
        // Night mode is worked out now and cached; isNightModeNativeCallback returns this copy
        // until the next load.
        settings.nightMode = isNightMode();
        c();
    }

    public final void runUci() {
        uci();
    }

    /**
     * Only the default display counts, and only a real change is sent. For example going from
     * ROTATION_0 to ROTATION_90 (1) sends -90, and a second event with the same rotation sends
     * nothing.
     */
    public final void updateRotation(Display display) {
        if (display.getDisplayId() != 0) {
            return;
        }
        int newRotation = display.getRotation();
        if (newRotation == rotation) {
            return;
        }
        rotation = newRotation;
        // Surface rotation constants mapped to degrees.
        if (newRotation == 1) {
            sdo(-90);
        } else if (newRotation == 2) {
            sdo(180);
        } else if (newRotation == 3) {
            sdo(90);
        } else {
            sdo(0);
        }
    }

    /**
     * When disconnected the request is queued and then run by the next
     * onClientDidConnectNativeCallback.
     */
    public final void clearAutocompleteData() {
        if (isConnected()) {
            nativeClearAutocompleteData();
        } else {
            pendingClearAutocomplete = true;
        }
    }

    /**
     * Reports whether an active network exists and is available; no ConnectivityManager or no
     * active network both mean offline. The answer is also kept in online.
     */
    public boolean onClientPollNetworkConnectionNativeCallback() {
        boolean available;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork =
                    connectivityManager.getActiveNetworkInfo();

            available = activeNetwork != null && activeNetwork.isAvailable();
        } else {
            available = false;
        }
        online = available;
        toString();
        return online;
    }

    /**
     * Every pivot listener is told about the change, in registration order.
     */
    public void onPivotDataChangedNativeCallback() {
        for (final PivotListener l : pivotListeners) {
            l.onPivotChanged();
        }
    }

    public void onPivotPuffinIdChangedNativeCallback() {
        // Proxy credentials are re-sent to the engine whenever the pivot id changes.
        syncProxies();
        Iterator iterator = pivotIdListeners.iterator();
        if (iterator.hasNext()) {
            ConstantUtils.checkNotNull(iterator.next());
            throw null;
        }
    }

    public void onPivotPuffinFBInstallReferrerSetNativeCallback() {
    }

    public void onClientDidRemovePageNativeCallback(
            PuffinPage page) {
        Objects.toString(page);
    }

    /**
     * A queued pendingPage is handed out first. Otherwise the page goes to the activity that
     * already holds page puffinId, or else to the foreground activity unless ignoreInitTab is set.
     * Null comes back when no activity is found.
     */
    public PuffinPage createBrowserPageNativeCallback(
            boolean splitScreen,
            int puffinId,
            boolean inNewTab,
            boolean appInitiated
    ) {
        PuffinPage p;
        if (pendingPage == null) {
            BrowserAppController controller = (BrowserAppController) callback.controller;
            PuffinActivity process = null;
            for (PuffinActivity activity : (ArrayList<PuffinActivity>) controller.puffinActivities) {
                if (activity.getPageAt(puffinId) != null) {
                    process = activity;
                    break;
                }
            }
            if (process == null) {
                // null if there is no window or when ignoreInitTab is true
                process = controller.ignoreInitTab ? null : controller.foregroundActivity;
            }
            if (process == null) {
                return null;
            }
            final PageCreateParams params = new PageCreateParams(
                    process, process.getTabPageListener(), -1, splitScreen,
                    process.allowsSplitScreen());
            // A new tab passes false as the third constructor argument, and any other request
            // passes true.
            p = inNewTab
                    ? new PuffinPage(params, null, false, null)
                    : new PuffinPage(params, null, true, null);
        } else {
            p = pendingPage;
            pendingPage = null;
        }
        return p;
    }

    public final void addPivotListener(PivotListener listener) {
        pivotListeners.addObserver(listener);
    }

    /**
     * Runs the work queued while disconnected, then updates every controller. Error codes 0 and 2
     * count as connected. Work that does not depend on the result runs for each controller
     * regardless: clearing not-responding dialogs, resending rotation, resuming interrupted
     * downloads and the one-time refresh.
     */
    public void onClientDidConnectNativeCallback(int errorCode) {
        if (pendingE) {
            e();
            pendingE = false;
        }
        if (pendingD) {
            d();
            pendingD = false;
        }
        if (pendingClearAutocomplete) {
            nativeClearAutocompleteData();
            pendingClearAutocomplete = false;
        }
        if (pendingCd2ct) {
            cd2ct();
            pendingCd2ct = false;
        }
        if (pendingCsp) {
            csp();
            pendingCsp = false;
        }
        if (pendingCat) {
            cat();
            pendingCat = false;
        }
        // Reset so the next proxy authentication request tries the stored credentials again.
        proxyKey = null;
        for (final BrowserAppController controller : controllers) {
            boolean connected = errorCode == 0 || errorCode == 2;
            final DialogState state = controller.pendingWindowState;
            // Clears the not-responding record as well as the open dialogs, so the dialog is not
            // restored later.
            state.notResponding = false;
            state.notRespondingListener = null;
            for (PuffinActivity activity : (ArrayList<PuffinActivity>) controller.puffinActivities) {
                Dialog dialog = activity.notRespondingDialog;
                if (dialog != null) {
                    dialog.cancel();
                    activity.notRespondingDialog = null;
                }
                activity.onClientConnected(connected);
            }
            Context controllerContext = controller.appContext;
            Display defaultDisplay = ((WindowManager) controllerContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // updateRotation only calls the engine when the rotation differs from the one
            // recorded.
            controller.browserClient.updateRotation(defaultDisplay);
            // Any download row older than now asks the download service to resume interrupted
            // downloads, as a foreground service on API 26+. The helper is closed when the block
            // ends.
            try (SQLiteOpenHelper helper = new DownloadDatabase(controllerContext)) {
                if (!DownloadDatabase.queryDownloads(helper.getReadableDatabase(), "time < ?",
                        new String[]{String.valueOf(System.currentTimeMillis())}).isEmpty()) {
                    Intent intent = new Intent(controllerContext, PuffinDownloadService.class);
                    intent.setAction("resumeInterruptedDownload");
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(controllerContext, intent);
                    } else {
                        controllerContext.startService(intent);
                    }
                }
            }
            if (connected) {
                String[] columns = DownloadManager.PROJECTION;
                SQLiteOpenHelper databaseHelper = DownloadManager.forStorage(false);
                ArrayList list = new ArrayList<>();
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                // Selects non-incognito rows whose cloudProvider is not 0 and whose state is none
                // of 1, 2 or 4, then sets every such row to state 4. For example a cloud download
                // left in state 6 becomes 4.
                SqlWhereBuilder where = new SqlWhereBuilder(22);
                where.appendClause("cloudProvider != ?");
                where.appendClause("state != ?");
                where.appendClause("state != ?");
                where.appendClause("state != ?");
                String selection = ((StringBuilder) where.clause).toString();
                String[] selectionArgs = {String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(4)};
                Cursor cursor = writableDatabase.query("downloads", new String[]{"_id"}, selection, selectionArgs,
                        null, null, null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    do {
                        list.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
                    } while (cursor.moveToNext());
                    cursor.close();
                    ContentValues values = new ContentValues();
                    values.put("state", Integer.valueOf(4));
                    writableDatabase.update("downloads", values, selection, selectionArgs);
                }
            }
            if (connected) {
                controller.markJuryStep(0);
            }
            // Runs once per install: the flag defaults to true and is set to false after the
            // refresh is posted.
            if (StringUtils.settings.prefs.getBoolean("reset_np_date", true)) {
                ProgressTracker.getInstance().handler.post(new RefreshRunnable());
                StringUtils.settings.putBoolean("reset_np_date", false);
            }
            ProgressTracker npManager = ProgressTracker.getInstance();
            // This skips only the keyword refresh post, which is the last step for this controller.
            if (!npManager.refreshPending) {
                continue;
            }
            npManager.handler.post(new CallbackRunnable(14, npManager));
        }
        // Observers hear about changed items only after a connect that counts as successful.
        if (errorCode == 0 || errorCode == 2) {
            for (final ConnectionObserver l : tabListeners) {
                l.onItemsChanged();
            }
        }
    }

    /**
     * Posted because applyProxyAuth may open dialogs, which must run on handler's thread.
     */
    public void onNeedProxyAuthenticationNativeCallback(final int type, final String host,
                                                         final int port, final String realm) {
        handler.post(
                () -> applyProxyAuth(this, host, port, type, realm)
        );
    }

    @CalledByNative
    private void onReportWebappDataSavingStats(final String appId,
                                               final long lastUpdateTime,
                                               final long timeSpent) {
    }

    /**
     * Only the first activity of each controller shows the suggestion, and only if it has no
     * upgrade dialog yet. The URL gets the client type, this client's id and force=0 added as
     * query parameters.
     */
    public void onSuggestUpgradeNativeCallback(String version, String url) {
        for (final BrowserAppController controller : controllers) {
            ArrayList activities = controller.puffinActivities;
            if (activities.size() > 0) {
                PuffinActivity activity = (PuffinActivity) activities.get(0);
                if (activity.upgradeDialog != null) {
                    continue;
                }
                WebDialog dialog = activity.upgradeDialog = WebDialog.show(activity,
                        Uri.parse(url).buildUpon().appendQueryParameter("clientType", gct())
                        .appendQueryParameter("puffinId", activity.browserClient.gpi())
                        .appendQueryParameter("force", "0")
                        .toString(), true);
                // The listener gets the activity and the suggested version and is attached to the
                // dialog once it is shown.
                UpgradeDialogListener listener = new UpgradeDialogListener();
                listener.activity = activity;
                listener.version = version;
                dialog.setOnChangedListener(listener);
            }
        }
    }

    /**
     * A required upgrade is recorded on each controller's pendingWindowState and shown in every
     * one of its activities.
     */
    public void onRequireUpgradeNativeCallback(final String version, final String url) {
        for (final BrowserAppController controller : controllers) {
            final DialogState state = controller.pendingWindowState;
            state.upgradeRequired = true;
            state.upgradeVersion = version;
            state.upgradeUrl = url;
            for (PuffinActivity activity : (ArrayList<PuffinActivity>) controller.puffinActivities) {
                activity.showRequiredUpgrade(version, url);
            }
        }
    }

    public void onRequireToUpdatePuffinSyncDataNativeCallback(final String syncParam) {
        for (final SyncListener listener : syncListeners) {
            listener.onSyncDataUpdateRequired(syncParam);
        }
    }

    /**
     * Exports into the current activity of the static controller instance.
     */
    public void onBookmarkExportNativeCallback() {
        StringUtils.bookmarkController.exportBookmarks(BrowserAppController.instance.currentActivity);
    }

    /**
     * Returns false only when the file cannot be opened. Parsing runs later in TabInfoTask, so
     * true does not mean the import succeeded.
     */
    public boolean onBookmarkImportNativeCallback(final String path) {
        try {
            new TabInfoTask(StringUtils.bookmarkController, new FileInputStream(path), null).execute(new Void[0]);
        } catch (FileNotFoundException e) {
            return false;
        }
        return true;
    }

    public void licenseCheckFailedNativeCallback(boolean allowRetry,
                                                    boolean originalDisconnect) {
    }

    public void signatureCheckFailedNativeCallback() {

    }

    @CalledByNative
    public void onServerAddressUpdateNativeCallback() {
    }

    /**
     * Reads the "server_addresses" asset as UTF-8 and ends each line with '\n', so "\r\n" line
     * endings become '\n'. Any read error gives "", and so does a null callback.
     */
    @CalledByNative
    public String getDefaultServerAddressDataForEnterpriseNativeCallback() {
        String data;
        if (callback != null) {
            AssetManager assets = ((Context) callback.context).getResources().getAssets();
            StringBuffer buffer = new StringBuffer();
            InputStream stream = null;
            try {
                stream = assets.open("server_addresses");
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append('\n');
                }
            } catch (IOException e) {
                buffer = new StringBuffer();
            } finally {
                LemonUtilities.closeQuietly(stream);
            }
            data = buffer.toString();
        } else {
            data = "";
        }
        return data;
    }

    /**
     * The request is answered later, on handler's thread, through handleCall.
     */
    @CalledByNative
    private void onReceiveAsyncWebMessageNativeCallback(String request, long requestId) {
        handler.post(
                () -> handleCall(requestId, this, request)
        );
    }

    /**
     * The first handler that returns a promise owns the request; its success or failure later
     * reaches the engine through nrawm with the same id. If no handler takes it, the engine gets
     * the error "Invalid call" at once.
     */
    public static void handleCall(long requestId,
                                   BrowserClient client, String request) {
        for (final JsBridgeHandler jsHandler : client.jsHandlers) {
            Promise p = jsHandler.handleAsyncMessage(request);
            if (p != null) {
                p.then(
                        new CallbackWrapper(
                                new ReplyCallback(client, requestId)
                        ),
                        new CallbackWrapper(
                                new ErrorCallback(client, requestId)
                        )
                );
                return;
            }
        }
        client.nrawm(requestId, "", "Invalid call");
    }

    /**
     * Answers synchronous engine queries. The data-savings queries take optional
     * ";start_date=yyyy-MM-dd;end_date=yyyy-MM-dd" parts. The other fixed commands come next, and
     * anything else goes to the JS bridge handlers. Null means nobody answered.
     */
    public String onReceiveWebMessageNativeCallback(String md) {
        boolean isSummary = md.startsWith("QueryDataSavingsSummary");
        if (isSummary || md.startsWith("QueryDataSavingsDetails")) {
            String[] a = md.split(";");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date startDate = null;
            Date endDate = null;
            for (int i = 1; i < a.length; i++) {
                String[] subA = a[i].split("=");
                // A part without exactly one '=' is skipped, and a date that does not parse leaves
                // that bound null.
                if (subA.length != 2) {
                    continue;
                }
                if (subA[0].equalsIgnoreCase("start_date")) {
                    try {
                        startDate = sdf.parse(subA[1]);
                    } catch (ParseException e) {
                    }
                } else if (subA[0].equalsIgnoreCase("end_date")) {
                    try {
                        endDate = sdf.parse(subA[1]);
                    } catch (ParseException e) {
                    }
                }
            }
            String result;
            if (md.startsWith("QueryDataSavingsSummary")) {
                DataUsageTracker.getInstance();
                Objects.toString(startDate);
                Objects.toString(endDate);
                SharedPreferences prefs = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);
                long originalBytes = 0L;
                long downloadBytes = 0L;
                for (Map.Entry entry : prefs.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    if (key.startsWith("log_data_client_used_date_")) {
                        // The prefix is 26 characters long, so the rest of the key is the day it
                        // counts.
                        String date = key.substring(key.indexOf("log_data_client_used_date_") + 26);
                        if (DataUsageTracker.isDateInRange(date, startDate, endDate)) {
                            long clientBytes = Long.parseLong(entry.getValue().toString());
                            // A day with client bytes but no server entry adds 0 original bytes.
                            // For example client 300 and server 1000 give DownloadBytes 300 and
                            // OriginalBytes 1000.
                            long serverBytes = prefs.getLong("log_data_server_used_date_" + date, 0L);
                            downloadBytes += clientBytes;
                            originalBytes += serverBytes;
                        }
                    }
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("OriginalBytes", originalBytes);
                    object.put("DownloadBytes", downloadBytes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                object.toString();
                result = object.toString();
            } else {
                DataUsageTracker.getInstance();
                Objects.toString(startDate);
                Objects.toString(endDate);
                JSONArray array = new JSONArray();
                SharedPreferences prefs = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);
                for (Map.Entry entry : prefs.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    if (key.startsWith("log_data_client_used_date_")) {
                        String date = key.substring(key.indexOf("log_data_client_used_date_") + 26);
                        if (DataUsageTracker.isDateInRange(date, startDate, endDate)) {
                            // Each day in range becomes one object with its date, server bytes as
                            // OriginalBytes and client bytes as DownloadBytes.
                            long clientBytes = Long.parseLong(entry.getValue().toString());
                            long serverBytes = prefs.getLong("log_data_server_used_date_" + date, 0L);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("Date", date);
                                object.put("OriginalBytes", serverBytes);
                                object.put("DownloadBytes", clientBytes);
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                array.toString();
                result = array.toString();
            }
            return result;
        } else if (md.startsWith("QueryFirstLaunchTime")) {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // Returns "" if the constructor's record is missing.
            return prefs.getString("first_launch_time", "");
        } else if (md.equalsIgnoreCase("GetADID")) {
            return "";
        } else if (md.equalsIgnoreCase("IsGooglePlayServicesAvailable")) {
            int resultCode;
            boolean isUserResolvableError = false;
            try {
                resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        LemonUtilities.appContext,
                        GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                // Only result codes 1, 2, 3 and 9 count as user-resolvable; a success (0) is never
                // flagged.
                if (resultCode != 0) {
                    int versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                    isUserResolvableError =
                            resultCode == 1
                                    || resultCode == 2
                                    || resultCode == 3
                                    || resultCode == 9;
                }
            } catch (Exception e) {
                // Any exception from the check is reported as result code 8 with the flag false.
                resultCode = 8;
            }
            // The JSON is built by hand, e.g. {"resultCode":0,"isUserResolvableError":false}.
            return "{\"resultCode\":" + resultCode + ",\"isUserResolvableError\":" + isUserResolvableError + "}";

        } else {
            // handle requests from JS bridge
            for (final JsBridgeHandler jsHandler : jsHandlers) {
                String result = jsHandler.handleMessage(md);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Each open activity is given the critical running trim level.
     */
    @CalledByNative
    public void onMemoryPressureNativeCallback() {
        for (BrowserAppController controller :
                controllers) {
            for (PuffinActivity activity :
                    (ArrayList<PuffinActivity>) controller.puffinActivities) {
                activity.onTrimMemory(
                        ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
            }
        }
    }

    public void onWarnMemoryLimitNativeCallback(int criticality) {
    }

    /**
     * Posts a subscribed event to the app-wide bus; the order id and signature are not passed on.
     */
    @CalledByNative
    private void onSubscriptionActivate(String orderId, String signature) {
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        SubscriptionStatusEvent event = new SubscriptionStatusEvent();
        event.subscribed = true;
        bus.post(event);
    }

    /**
     * Posts an unsubscribed event to the app-wide bus.
     */
    @CalledByNative
    private void onSubscriptionDeactivate() {
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        SubscriptionStatusEvent event = new SubscriptionStatusEvent();
        event.subscribed = false;
        bus.post(event);
    }

    /**
     * Forwards the status and expiry time unchanged on the app-wide bus.
     */
    @CalledByNative
    private void onNotifyIAPSubscriptionVerificationResult(final int status,
                                                           final long expireTime) {
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        SubscriptionVerificationResult result = new SubscriptionVerificationResult();
        result.status = status;
        result.expireTime = expireTime;
        bus.post(result);
    }

    @CalledByNative
    private void onNotifyFreemiumEvent(final int eventType,
                                       final long value) {
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        IntLongPair event = new IntLongPair();
        // eventType indexes the array from ConstantUtils.copyPrefix(5). An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        event.count = ConstantUtils.copyPrefix(5)[eventType];
        event.timestamp = value;
        bus.post(event);
    }

    /** Pauses the camera and microphone of the given page (none when null). */
    public final void pauseTab(PuffinPage page) {
        if (page != null) {
            page.pauseMediaCapturers();
        }
    }

    /** Resumes the camera and microphone of every page. */
    public final void resumeAll() {
        // Pages are found among tabListeners, so only pages registered there are resumed.
        for (ConnectionObserver listener : tabListeners) {
            if (listener instanceof PuffinPage) {
                ((PuffinPage) listener).resumeMediaCapturers();
            }
        }
    }

    /** Asks the engine to free memory: 0 all it can, 1 running low, 2 moderately. */
    public final void trimMemory(int level) {
        f(level);
    }

    public final void runHms() {
        hms();
    }

    public final void runLcf() {
        lcf();
    }

    /**
     * Stores the decision under joinKey(appId, origin), in memory when sessionOnly and otherwise
     * in the "HasRequestedSitePermission" preferences.
     */
    public final void setSitePermission(boolean sessionOnly, String appId,
                                  String origin, boolean allow) {
        final String key = joinKey(appId, origin);
        if (sessionOnly) {
            sessionPermissions.putBoolean(key, allow);
        } else {
            SharedPreferences prefs =
                    context.getSharedPreferences(
                            "HasRequestedSitePermission",
                            Context.MODE_PRIVATE);
            prefs.edit().putBoolean(key, allow).apply();
        }
    }

    /**
     * Clears the saved and the session decisions and revokes five permission kinds in the engine.
     */
    public final void clearSitePermissions() {
        SharedPreferences prefs =
                context.getSharedPreferences(
                        "HasRequestedSitePermission", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        nativeRevokePermission(3);
        nativeRevokePermission(4);
        nativeRevokePermission(9);
        nativeRevokePermission(8);
        nativeRevokePermission(23);
        sessionPermissions.clear();
    }

    public final void setServerNotResponding(final boolean retry,
                                       final boolean cancelable) {
        nativeRespodServerNotResponding(retry, cancelable);
    }

    /**
     * Returns true only once: the first call clears the preference, so later calls return false.
     * TV and desktop editions always return false without touching it.
     */
    @CalledByNative
    public boolean needToShowVideoGestureTutorialNativeCallback() {
        if (LemonUtilities.isTvEdition() ||
                LemonUtilities.isDesktopEdition()) {
            return false;
        }

        // return true only when show_video_gesture_tutorial is true
        boolean state = false;
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        state = prefs.getBoolean("show_video_gesture_tutorial", true);
        if (state) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("show_video_gesture_tutorial", false);
            editor.apply();
        }
        return state;
    }

    /**
     * Pixels. API 30+ uses the maximum window bounds and older versions the display's real size.
     */
    @CalledByNative
    public int getDeviceWidthNativeCallback() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getMaximumWindowMetrics().getBounds().width();
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.x;
        }
    }

    /**
     * Pixels, chosen the same way as the width.
     */
    @CalledByNative
    public int getDeviceHeightNativeCallback() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getMaximumWindowMetrics().getBounds().height();
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.y;
        }
    }

    public final void sendClick(String domain, String category,
                                  int pageCount, String pageUrl) {
        onfclk(domain, category, pageCount, pageUrl);
    }

    /**
     * Always reports the close as engaged.
     */
    public final void sendClose(String domain, String category) {
        onfclz(domain, category, true);
    }

    /**
     * Compares the total size of the data partition, not its free space, with 2048 MiB. For
     * example 8 GiB of blocks gives 8192 and returns true.
     */
    public boolean useLargeImageCacheNativeCallback() {
        ArrayList proxySettings = LemonUtilities.proxySettings;
        String absolutePath = Environment.getDataDirectory().getAbsolutePath();
        StatFs fs = new StatFs(absolutePath);
        return (float) fs.getBlockCount() * fs.getBlockSize() / 1.048576E06F >= 2048.0;
    }

    /**
     * Connected only when the engine's connection state equals 2.
     */
    public final boolean isConnected() {
        return gcs() == 2;
    }

    public final void runUpsd(String appId, String url) {
        upsd(appId, url);
    }

    public final void runNisvt(String appId, String url, String name) {
        nisvt(appId, url, name);
    }

    /**
     * High accuracy asks for updates every 5 s or 1 m, and normal accuracy every 10 s or 100 m.
     * Outside TV edition, GPS is used when high accuracy is wanted or the network provider is off;
     * TV edition always uses the network provider. Disabling stops updates but keeps the manager.
     */
    public void enableLocationProviderNativeCallback(
            boolean enabled, boolean highAccuracy) {
        if (enabled) {
            long minTimeMilli;
            float minDistanceMeters;

            if (highAccuracy) {
                minTimeMilli = 5_000;
                minDistanceMeters = 1;
            } else {
                minTimeMilli = 10_000;
                minDistanceMeters = 100;
            }

            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
            }

            // Prefer the network provider to save energy when lower
            // accuracy is acceptable.
            String provider;
            if (!LemonUtilities.isTvEdition()
                    && (highAccuracy || !locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER))) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                provider = LocationManager.NETWORK_PROVIDER;
            }

            try {
                if (locationManager.isProviderEnabled(provider)) {
                    // Set last location immediately if it is recent.
                    Location location =
                            locationManager.getLastKnownLocation(provider);
                    Objects.toString(location);
                    long currentTime = System.currentTimeMillis();
                    // A last fix younger than the update interval is sent at once. For example,
                    // with high accuracy a 3 s old fix is sent and a 7 s old one is not.
                    if (location != null
                            && (currentTime - location.getTime() < minTimeMilli)) {
                        sp(
                                location.getLatitude(),
                                location.getLongitude(),
                                location.getAltitude(),
                                location.getAccuracy(),
                                location.getBearing(),
                                location.getSpeed(),
                                location.getTime());
                    }

                    locationManager.requestLocationUpdates(
                            provider, minTimeMilli, minDistanceMeters,
                            this);
                }
            } catch (SecurityException e) {
                // Failed because the permission is not given.
                locationManager.removeUpdates(this);
                // Cleared so a later enable fetches the manager again and tries once more.
                locationManager = null;
            }
        } else if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Passes each fix to the engine with its time in milliseconds.
     */
    @Override
    public final void onLocationChanged(Location location) {
        Objects.toString(location);
        sp(
                location.getLatitude(),
                location.getLongitude(),
                location.getAltitude(),
                location.getAccuracy(),
                location.getBearing(),
                location.getSpeed(),
                location.getTime());
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }


    /**
     * With controllers, a dialog is recorded and shown for each one. With none, the engine is
     * answered at once, with cancelable as the retry argument and true as cancelable.
     */
    @CalledByNative
    private void notifyServerNotResponding(final boolean cancelable) {
        if (controllers.size() > 0) {
            for (BrowserAppController controller :
                    controllers) {
                final DialogState state = controller.pendingWindowState;
                state.notResponding = true;
                state.notRespondingCancelable = cancelable;
                state.notRespondingListener = new TutorialCallback(
                        0, controller);
                for (PuffinActivity activity :
                        (ArrayList<PuffinActivity>) controller.puffinActivities) {
                    activity.showNotRespondingDialog(cancelable,
                            state.notRespondingListener);
                }
            }
        } else {
            nativeRespodServerNotResponding(cancelable, true);
        }
    }

    /** A page's web app can be installed: the launcher accepts pinned shortcuts (API 26+). */
    public final boolean isWebappSupported() {
        // False below API 26 or when no ShortcutManager is available.
        if (!LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.O)) {
            return false;
        }
        ShortcutManager shortcutManager = LemonUtilities.appContext.getSystemService(ShortcutManager.class);
        return shortcutManager != null && shortcutManager.isRequestPinShortcutSupported();
    }

    /**
     * Theme mode 2 is never night and 3 always is. Any other mode follows the night bit of the
     * system UI mode.
     */
    public final boolean isNightMode() {
        int mode = StringUtils.settings.getColorTheme();
        return
                mode != 2
                        && (mode == 3 ||
                        (((Context) callback.context).getResources()
                                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Returns the value cached by the last loadSettings, so a theme change reaches the engine only
     * after settings are loaded again.
     */
    public boolean isNightModeNativeCallback() {
        return settings.nightMode;
    }

    public final void runNsmps() {
        nsmps();
    }

    /**
     * Native methods are implemented outside Java; the private ones are reached only through the
     * Java wrappers above.
     */
    public static native void ad(String url);

    public static native boolean cv(String code);

    private native void dmsa(int mode);

    private native PermissionInfo[] ep(int requestId);

    public static native String gct();

    private native String gli();

    private native String glt();

    public static native int gpl();

    private native ServerInfo gsi();

    private native void hms();

    private static native void ibp(String packageName);

    private native void lcf();

    private native void nativeClearAutocompleteData();

    public static native String nativeGetClientInfoSubscriptionEmail();

    public static native String nativeGetNPServer();

    public static native String nativeGetThemeStoreServer();

    public static native String nativeGetWebHostServer();

    private native void nativeGrantPermission(int permission);

    private native void nativeRespodServerNotResponding(boolean retry,
                                                            boolean cancelable);

    private native void nativeRevokePermission(int permission);

    private native void nativeSetProxyAuthentication(String username, String password);

    private native void nativeSetWindow(long windowId);

    private native void nisvt(String appId, String url, String name);

    /**
     * Answers the async web message with this id; exactly one of the reply and error strings
     * carries content.
     */
    private native void nrawm(long nativeData, String nativeReturnedData,
                                  String err);

    private native void nsmps();

    private native void onfclk(String domain, String category,
                                   int pageCount, String pageUrl);

    private native void onfclz(String domain, String category,
                                  boolean engaged);

    private native void pfsv();

    public static native boolean qev(String code);

    private native void rfsv();

    private static native void scf(boolean enabled);

    private native void soiip(boolean enabled);

    /**
     * Not the location overload: onLocationChanged and enableLocationProviderNativeCallback call
     * the seven-number sp further down.
     */
    private native void sp(int flag, String method, int level);

    private static native void spde(String installReferrer,
                                             String activity);

    private native void uci();

    private native void upsd(String appId, String url);

    public native void a();

    public native void a(String appId, int progressType, int total, int current,
                     int errorNum, int stopCount, boolean flag, boolean server);

    public native void aa();

    public native String ab();

    public native int ac();

    public native void ae(boolean flag);

    public native void b();

    /**
     * Called at the end of loadSettings, after every settings field is set.
     */
    public native void c();

    public native void cat();

    public native void cd2ct();

    public native void cfs(String key, String value);

    public native void csp();

    public native void d();

    public native void e();

    public native void enp(boolean enabled);

    /**
     * Called by trimMemory with the level given there.
     */
    public native void f(int value);

    /**
     * The request id comes back to executeFaviconCallback with the result.
     */
    public native void ffav(int request, String url, String filename);

    public native void g();

    public native long gcdu();

    public native String gcl();

    public native byte[] gcle();

    /**
     * isConnected treats 2 as connected.
     */
    public native int gcs();

    public native int gds();

    public native boolean gfs();

    public native String ggd();

    public native String gpi();

    public native long gsdu();

    public native int gus();

    public native boolean iire();

    public native boolean iprq();

    /**
     * Read by applyProxyAuth with "host:port:U" and "host:port:P" keys.
     */
    public native String lcd(String key);

    public native String n();

    /**
     * Called once, by the constructor, after loadSettings.
     */
    public native void nni(String language, Context context, boolean server);

    public native String o();

    public native void orc();

    public native boolean pfe();

    public native void pic(boolean flag);

    public native boolean q();

    public native boolean qee();

    public native void qfav(int appId, String data,
                                 String account);

    public native boolean qpage();

    public native int qpat();

    public native String[] qpd(String url);

    public native boolean qve();

    public native void rbe(String packageName);

    public native void rc();

    public native void rd(String key, String url, String value);

    public native void rpa(String packageName, String className, boolean enabled);

    public native void rpd();

    public native void rspa();

    public native void rstsrp(int source, String[] keys, String[] values,
                                 int duration, int interval, int flags,
                                 int timespan, boolean signed);

    public native void sc();

    public native boolean sc(String sourceId, String fingerprintLevelString);

    /**
     * Written by syncProxies with the same key form that lcd reads.
     */
    public native void scd(String key, String value);

    /**
     * Gets degrees from updateRotation: 0, -90, 180 or 90.
     */
    public native void sdo(int rotation);

    public native void siga(String key, String encoded);

    public native void sklc(String base,
                                 String confirmation);

    public native void soga();

    public native void sp(double latitude, double longitude, double altitude,
                             double accuracy, double bearing, double speed, long time);

    public native void spfbir(String code);

    public native void sswc();

    public native boolean t();

    public native void u();

    public native void wsl(String key, String value);

    public native void x(int requestId);

    public native void z(boolean enabled);

}
