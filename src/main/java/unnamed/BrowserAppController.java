/*
 * Coordinates the whole app: it receives every activity lifecycle callback, acts as the connection
 * for the download service binding, and listens for pivot changes from the browser client. The
 * first activity creation runs initBrowser. That step loads native libraries, builds the Chromium
 * command line from intent extras, migrates and seeds preferences, creates the stores published
 * through static holders, and starts the shared BrowserClient. Lifecycle callbacks maintain the
 * window lists and the started and resumed counters, replay pending dialogs onto newly started
 * windows, and feed scheduleUpdate, which debounces updateActiveState on the shared handler. When
 * no windows remain and the download service is unbound, cleanupIfIdle stops background work and
 * clears download notifications.
 */
package unnamed;

import rx.Completable;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.crashReport.CrashReportHolder;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

/**
 * Registered for three callback roles at once, so the lifecycle methods, the pivot callback and
 * the service connection callbacks all read and write the same public fields below.
 */
public final class BrowserAppController
implements
PivotListener,
Application.ActivityLifecycleCallbacks,
ServiceConnection {

    // Singleton

    public static BrowserAppController instance;

    // Resources

    public Context appContext;
    /**
     * Stays null until initBrowser reaches its end; once it is set, every later initBrowser call
     * returns immediately.
     */
    public BrowserClient browserClient;
    /**
     * Created lazily for the first multi-tab window in onActivityCreated; activities that
     * implement ActivityObserver are added to and removed from its observers.
     */
    public StartPageSettings chestnutSession;
    /**
     * Created only when a connectivity service exists. It is registered when the started count
     * leaves zero and unregistered when it returns to zero, and both paths check it for null.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Handed to the client callback and switched active or inactive with the started count; every
     * use here checks it for null first.
     */
    public MediaSessionNotifier powerController;
    /**
     * Window activities in creation order; registerActivity adds them and unregisterActivity
     * removes them. An empty list is one of the two conditions cleanupIfIdle requires.
     */
    public ArrayList<PuffinActivity> puffinActivities;
    /**
     * Window activities that have started at least once. Membership limits dialog replay and tab
     * restoration to a window's first start, and destroying the window removes it.
     */
    public ArrayList<Activity> startedActivities;
    /**
     * Taken from the "RBS" intent extra if present, otherwise from the saved "server" preference
     * with an empty default, so it is non-null after initBrowser.
     */
    public String serverOverride;

    // Tab state

    public TabState tutorialState;
    /**
     * Set only from the "ignore-init-tab" extra and never cleared here.
     */
    public boolean ignoreInitTab;
    /**
     * Dialog requests raised while no window could show them; each window replays them on its
     * first start, and the last window to pause hands a pending not-responding request back to the
     * client.
     */
    public DialogState pendingWindowState;
    /**
     * Read from the "tab_expired_time" extra on dispatch, with the current value as the default;
     * -1 leaves the timeout of new multi-tab windows untouched.
     */
    public long tabExpiredTime;

    // Windows state

    public Activity currentActivity;
    /**
     * Set when the last window activity is unregistered; the next registered window clears it and
     * calls rc on the client.
     */
    public boolean noActivities;
    /**
     * The window most recently resumed, or the first window registered while none was set; cleared
     * only when that same window is destroyed.
     */
    public PuffinActivity foregroundActivity;
    /**
     * Counts every activity, not only windows: activityStarted increments it and onActivityStopped
     * decrements it, and the 0→1 and 1→0 transitions attach or release connectivity and power
     * handling.
     */
    public int startedCount;
    /**
     * Counts resumed window activities only; when it drops to zero, a pending not-responding state
     * is forwarded to the client.
     */
    public int resumedCount;
    /**
     * One-shot flag consumed by the next first-time start of a multi-tab window, which then runs
     * the free-space check and a crash-aware tab restore.
     */
    public boolean lowSpaceChecked;

    // Activity state

    public boolean active;
    /**
     * While true, updateActiveState cannot treat the app as idle.
     */
    public boolean idleBlocked;
    /**
     * Set and cleared by the service connection callbacks. While true it blocks both the idle
     * state and cleanupIfIdle.
     */
    public boolean downloadServiceBound;
    /**
     * Written only by setHidden; while true it blocks the idle state.
     */
    public boolean hidden;
    /**
     * While true, updateActiveState cannot treat the app as idle.
     */
    public boolean hasPendingWork;

    // Idle state update
    public Handler handler;
    /**
     * Created on the first scheduleUpdate call and reused afterwards, so removeCallbacks always
     * finds and cancels the previously posted instance.
     */
    public TaskRunnable updateTask;

    // Background service
    public boolean monitorRunning;

    // Utilities

    public boolean[] jueryStepsDone;
    /**
     * Uses indices 0 and 1 in the same way as jueryStepsDone, but gates the initial search engine
     * selector check.
     */
    public boolean[] selectorStepsDone;

    /**
     * Marks one of two steps; the request fires once, on the call that completes both steps,
     * whichever order they arrive in.
     */
    public final void markJuryStep(int step){
        // A repeated mark returns here, so the request cannot be sent twice through the same step.
        if (jueryStepsDone[step]){
            return;
        }
        jueryStepsDone[step] = true;

        // Only the call that sets the second flag passes this check; earlier calls just record
        // their step.
        if (jueryStepsDone[0] && jueryStepsDone[1]){
            // The device id is appended as a query parameter, and JuryCallback receives the GET
            // result.
            new RelayFetcher("https://api.browser.example/api/jury.php?did=" + LemonUtilities.getDeviceId(), "GET", null, null, new JuryCallback(this));
        }
    }

    /**
     * Runs the first-run selector check once both step 0 (tutorial finished or skipped) and step 1
     * (pivot changed) are marked. It either shows the selector dialog or passes straight on to
     * jury step 1.
     */
    public final void markSearchSelectorStep(int step){
        if (selectorStepsDone[step]){
            return;
        }
        selectorStepsDone[step] = true;

        if (selectorStepsDone[0] && selectorStepsDone[1]){
            // Users who have already chosen an engine skip the dialog and go straight to jury step
            // 1.
            if (!StringUtils.settings.prefs.getBoolean("search_engine_selected", false)){
                String[] bytes = browserClient.qpd("search_engine_show_initial_selector");
                // qpd returns an array here; the dialog is considered only when its first entry is
                // "1", and an empty array counts as "no".
                if (bytes.length != 0 && bytes[0].equals("1")){
                    ArrayList<String> engines = StringUtils.searchEngines.getSearchEngines();

                    // A single engine or a null list leaves nothing to choose between, so no
                    // dialog is shown.
                    if (engines != null && engines.size() > 1){
                        for (int i = 0; i < engines.size(); i++){
                            // The dialog is shown only if some engine string contains this id
                            // marker. For example, a list of three engines where the second
                            // contains it sets the pending state and stops scanning there.
                            if (engines.get(i).indexOf("id=google") != -1){
                                // The pending flag and callback are stored on the shared tab state
                                // so that multi-tab windows started later also show the dialog in
                                // onActivityStarted.
                                tutorialState.searchEngineDialogPending = true;
                                tutorialState.searchEngineCallback = new SearchEngineCallback(this);

                                for (PuffinActivity activity : puffinActivities){
                                    if (activity instanceof MultiTabActivity){
                                        ((MultiTabActivity)activity).showSearchEngineDialog(tutorialState.searchEngineCallback);
                                    }
                                }
                                // Returning here holds back jury step 1; SearchEngineCallback is
                                // then the only path that can continue it.
                                return;
                            }
                        }
                    }
                }
            }
            // Reached whenever no dialog was shown, including when the setting or list checks
            // fail.
            markJuryStep(1);
        }
    }

    /**
     * Runs once per process: the first registered activity supplies the intent whose extras shape
     * the command line and overrides, and later calls return at the null check. The order matters
     * because native libraries and the Chromium command line must be ready before the library
     * loader starts, settings must be published before the migration reads them, and the stores
     * must exist before the client is created.
     */
    public final void initBrowser(Intent intent){
        // Initialize browser client
        if (browserClient != null){
            return; // Already initialized.
        }

        // Load native libraries
        try {
            // Both native libraries load before CommandLine.init and LibraryLoader run; a link
            // error is caught and startup continues.
            System.loadLibrary("ffmpeg");
            System.loadLibrary("puffin");
        } catch (UnsatisfiedLinkError error){
            error.toString();
        }

        // Crash handler
        if (LemonUtilities.defaultUncaughtHandler == null){
            // The previous default handler is saved before CrashHandler replaces it, and the null
            // check prevents a second installation from saving CrashHandler as the previous
            // handler.
            LemonUtilities.defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }

        LemonUtilities.appHelper = new AppHelper(12);

        // Load paths
        Context context = appContext;
        PackageManager packageManager = context.getPackageManager();
        String name = context.getPackageName();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(name, 0);
            String path = applicationInfo.dataDir;
            // The data directory path always carries a trailing separator before it is handed to
            // BrowserClient.ad and stored.
            path = path + File.separator;

            BrowserClient.ad(path);
            LemonUtilities.appDataDir = path;
        } catch (PackageManager.NameNotFoundException ex){
        }

        // Command line flags for Chromium
        ArrayList commandLine = new ArrayList<String>();
        // The empty first entry fills the program-name slot of the argument array, so real
        // switches start at the second position.
        commandLine.add("");
        commandLine.add("--in-process-gpu");

        // Passthrough command line options
        if (intent.hasExtra("passthrough")){
            String passthrough = intent.getStringExtra("passthrough");
            // Splitting on commas lets one extra carry several switches; for example "--a,--b"
            // adds two arguments.
            String[] command = passthrough.split(",");
            for (String arg : command){
                commandLine.add(arg);
            }
        }

        // Puffin-Sync-Dev
        boolean isDev = false;
        // The extra, when present, is also saved, so the dev flag persists into later launches
        // that start without it.
        if (intent.hasExtra("puffin-sync-dev")){
            isDev = intent.getBooleanExtra("puffin-sync-dev", false);
            SharedPreferences preferences = context.getSharedPreferences("puffin_sync", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("dev", isDev).apply();
        } else {
            SharedPreferences preferences = context.getSharedPreferences("puffin_sync", Context.MODE_PRIVATE);
            isDev = preferences.getBoolean("dev", false);
        }

        if (isDev){
            commandLine.add("--puffin-sync-dev");
        }

        // Clip paint
        if (intent.getBooleanExtra("enable-compositor-clip-paint", false)){
            commandLine.add("--enable-compositor-clip-paint");
        }

        // Trial
        int trialSeconds = intent.getIntExtra("trial-limit", 0);
        if (trialSeconds > 0){
            commandLine.add("--trial-limit=" + trialSeconds);
        }

        // Density override
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            int density = bundle.getInt("force_density_dpi");
            if (density != 0){
                // Converts a forced dpi into a scale factor against the 160 dpi baseline: 320
                // becomes 2.0 and 240 becomes 1.5. A value of 0 adds nothing.
                commandLine.add("--force-device-scale-factor=" + (float)density / 160.0f);
            }
        } catch (PackageManager.NameNotFoundException ex){
        }

        // Set Chromium parameters
        String[] parameters = new String[commandLine.size()];
        commandLine.toArray(parameters);
        for (String parameter : parameters){
        }
        // The array must be built before this call; the Chromium command line takes its switches
        // from it.
        CommandLine.init(parameters);
        PathUtils.setPrivateDataDirectorySuffix();

        // Chromium library loader
        try {
            // If the library loader cannot initialize, the process exits.
            LibraryLoader.getInstance().setLibraryProcessType(1);
            LibraryLoader.getInstance().ensureInitialized();
        } catch (ProcessInitException ex){
            System.exit(-1);
        }

        // Connectivity receiver
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null){
            // No receiver is created without a connectivity service, and activityStarted and
            // onActivityStopped check for that null.
            connectivityReceiver = new ConnectivityReceiver(0);
        }

        // Upgrade files
        boolean forceUpgrade = intent.getBooleanExtra("forceUpdate", false);
        // Runs on a forced update or when the stored installed version is below the current
        // version code. It clears cached certificates and downloaded fonts before AppUpgrader
        // runs.
        if (forceUpgrade || LemonUtilities.installedVersion < LemonUtilities.getVersionCode()){
            // Clear certificates dir
            LemonUtilities.clearDirectory(context.getDir("certificate", Context.MODE_PRIVATE));

            // Clear downloaded fonts
            File fontDir = new File(context.getExternalFilesDir(null), "fonts");
            LemonUtilities.clearDirectory(fontDir);
            LemonUtilities.clearDirectory(context.getDir("fonts", Context.MODE_PRIVATE));
            AppUpgrader.upgrade(context, 0);
        }

        // Clear temporary files
        File tempDir = new File(context.getExternalFilesDir(null), "tmp");
        // The temporary directory is emptied on every initialization, not only on upgrades.
        LemonUtilities.clearDirectory(tempDir);

        // Keep media scanners out of the app's files
        try {
            File noMedia = new File(context.getExternalFilesDir(null), ".nomedia");
            // An existing file is left as it is, and an IOException is ignored.
            noMedia.createNewFile();
        } catch (IOException ex){
        }

        // Server override
        String server = intent.getStringExtra("RBS");
        if (server != null){
            serverOverride = server;
        }

        // Ignore init tab
        if (intent.getBooleanExtra("ignore-init-tab", false)){
            ignoreInitTab = true;
        }

        // Download service
        Intent downloadServiceIntent = new Intent(context, PuffinDownloadService.class);
        // Flags of 0 mean this binding does not create the service; the connection completes only
        // while the service is running, and onServiceConnected reacts to that.
        context.bindService(downloadServiceIntent, this, 0);

        // Settings
        SettingsStore settings = new SettingsStore();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        settings.prefs = preferences;
        settings.prefs.registerOnSharedPreferenceChangeListener(settings);
        // The store registers itself for preference changes and keeps one shared editor.
        settings.editor = settings.prefs.edit();

        // Global buttons
        if (!settings.prefs.contains("show_global_buttons")){
            // The default is written only when the key is absent. An installedVersion of 0, a
            // tablet or a TV gives false.
            boolean defaultValue = LemonUtilities.installedVersion != 0 && !LemonUtilities.isTablet() && !LemonUtilities.isTv();
            settings.putBoolean("show_global_buttons", defaultValue);
        }

        // Download location
        String downloadTo = settings.prefs.getString("download_to_where", "");
        // Only the two stored strings map to a destination; any other value, including the empty
        // default, leaves it unset.
        if (downloadTo.equals("THIS_DEVICE")){
            settings.setDownloadDestination(2);
        } else if (downloadTo.equals("GOOGLE_DRIVE")){
            settings.setDownloadDestination(1);
        }

        // Settings (local)
        StringUtils.settings = settings;

        // Data savings mode
        String dataSavingsMode = settings.prefs.getString("settings_data_savings_mode", null);
        // Migrates the legacy data savings setting; the mode maps to an ordinal, and each ordinal
        // rewrites the compression and quality preferences.
        int oldMode = dataSavingsMode == null ? 0 : ConstantUtils.dataSavingsModeValueOf(dataSavingsMode);
        SharedPreferences.Editor editor = StringUtils.settings.editor;
        editor.remove("flash_mode");
        editor.apply();
        if (oldMode != 0){
            int modeOrdinal = ConstantUtils.toOrdinal(oldMode);
            if (modeOrdinal == 0){
                settings.putInt(66, "image_compression_level_CUSTOM_PROGRESS");
                // The slider value 0–100 maps onto a level of 5–90: 66 gives (int)(0.66·85+5) =
                // (int)61.1 = 61.
                settings.putInt((int)(66 / 100.0f * 85.0f + 5.0f), "image_compression_level");
                SettingsStore current = StringUtils.settings;
                current.putInt(ConstantUtils.toOrdinal(3), "image_compression_occasion");
                int occasion = current.prefs.getInt("image_compression_occasion", 2);
                // Compression is enabled unless the occasion's entry in copyPrefix(4) equals 1;
                // the occasion is read back after it is written.
                current.putBoolean("enable_image_compression", ConstantUtils.copyPrefix(4)[occasion] != 1);
                StringUtils.settings.putString("flash_quality", "MEDIUM");
            } else if (modeOrdinal == 1){
                settings.putInt(15, "image_compression_level_CUSTOM_PROGRESS");
                // Same mapping for 15: (int)(0.15·85+5) = (int)17.75 = 17.
                settings.putInt((int)(15 / 100.0f * 85.0f + 5.0f), "image_compression_level");
                SettingsStore current = StringUtils.settings;
                current.putInt(ConstantUtils.toOrdinal(4), "image_compression_occasion");
                int occasion = current.prefs.getInt("image_compression_occasion", 2);
                current.putBoolean("enable_image_compression", ConstantUtils.copyPrefix(4)[occasion] != 1);
                StringUtils.settings.putString("flash_quality", "VERY_LOW");
            } else if (modeOrdinal == 2){
                int occasion = StringUtils.settings.prefs.getInt("image_compression_occasion", 2);
                // This mode only changes occasions whose table entry is 2, and leaves others as
                // they are.
                if (ConstantUtils.copyPrefix(4)[occasion] == 2){
                    SettingsStore current = StringUtils.settings;
                    current.putInt(ConstantUtils.toOrdinal(3), "image_compression_occasion");
                    int newOccasion = current.prefs.getInt("image_compression_occasion", 2);
                    current.putBoolean("enable_image_compression", ConstantUtils.copyPrefix(4)[newOccasion] != 1);
                    // An existing flash quality is kept when flashQuality() reports 1 or 3.
                    if (StringUtils.settings.flashQuality() != 1 && StringUtils.settings.flashQuality() != 3){
                        StringUtils.settings.putString("flash_quality", "MEDIUM");
                    }
                }
            }
            // Removing the legacy value makes the migration run at most once.
            settings.putString("settings_data_savings_mode", null);
        }

        // Image compression
        int imageCompressionOccasion = settings.prefs.getInt("image_compression_occasion", 2);
        // Recomputed on every start, so the enable flag always matches the saved occasion; the
        // occasion defaults to 2 when unset.
        settings.putBoolean("enable_image_compression", ConstantUtils.copyPrefix(4)[imageCompressionOccasion] != 1);

        // Browser debug
        settings.putBoolean("BdebugConnection", settings.prefs.getString("debugConnection", "").equals("yes"));

        // New tab mode
        String newTabMode = settings.prefs.getString("new_tab_mode", "START_PAGE");
        // A stored speed-dial mode is rewritten to the start page; other values are kept.
        if (newTabMode.equals("SPEED_DIAL")){
            settings.putString("new_tab_mode", "START_PAGE");
        }

        // Search engines
        SearchEngineManager searchEngines = new SearchEngineManager();
        // The list starts empty here; the manager is also registered as a pivot listener further
        // down.
        searchEngines.searchEngines = new ArrayList<>();
        StringUtils.searchEngines = searchEngines;

        // History
        boolean historyEnabled = LemonUtilities.getFeatures().isHistorySyncEnabled();
        AppHelper historyStore = new AppHelper(6);
        // The history database helper is created whether or not history sync is on, but the flush
        // reporter exists only when sync is enabled.
        AppHelper.dbHelper = new HistoryColumns(context, "histories.db", null, 1);
        if (historyEnabled){
            HistoryReporter reporter = new HistoryReporter();
            reporter.historyStore = historyStore;
            reporter.handler = new Handler();
            reporter.pending = false;
            // The reporter's first run is posted to the handler rather than called directly.
            reporter.handler.post(new ScheduledCallback(0, reporter));
            AppHelper.flushTask = reporter;
        }
        StringUtils.history = historyStore;

        // Bookmarks
        DownloadController downloads = new DownloadController();
        downloads.second = null;
        downloads.third = null;
        downloads.fourth = null;
        downloads.first = context;

        BookmarkDatabase bookmarkStore = new BookmarkDatabase(context, "bookmarks.db", null, 5);
        // The bookmark database is processed in a background task while the controller keeps a
        // reference to it.
        new BackgroundTask(0, bookmarkStore).execute();
        downloads.second = bookmarkStore;

        BookmarkCache bookmarkCache = new BookmarkCache();
        bookmarkCache.handler = new Handler();
        bookmarkCache.initialized = false;
        // Cache initialization is posted to its own handler, and initialized stays false until
        // then.
        bookmarkCache.handler.post(new CallbackRunnable(1, bookmarkCache));
        downloads.third = bookmarkCache;

        FaviconStore historyStore2 = new FaviconStore();
        downloads.fourth = historyStore2;

        // Runs the controller's setup on the RxJava I/O scheduler, so the controller is published
        // below before that work finishes.
        Completable.fromAction(new InitTask(0, downloads)::run).subscribeOn(RxSchedulers.getInstance().ioScheduler).subscribe();
        StringUtils.bookmarkController = downloads;

        // Reading list
        if (LemonUtilities.getFeatures().isReadingListEnabled()){
            // The reading list store exists only when the feature is enabled, so the holder may
            // stay unset.
            ReadingListStore readingListStore = new ReadingListStore();
            ReadingListDbHelper dbHelper = new ReadingListDbHelper(context, "readingList.db", null, 1);
            readingListStore.helper = dbHelper;
            StringUtils.readingList = readingListStore;
        }

        // Typefaces
        Constants.iconTypeface = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        // FontIconView (NotificationBindedFontIconView) draws its glyphs with the same font.
        FontIconTypefaceHolder.setTypeface(Constants.iconTypeface);

        // Server override
        if (serverOverride != null){
            // An intent override is saved for later launches; otherwise the saved value is loaded
            // with an empty default.
            StringUtils.settings.putString("server", serverOverride);
        } else {
            serverOverride = StringUtils.settings.prefs.getString("server", "");
        }

        boolean debugEnabled = StringUtils.settings.prefs.getBoolean("BdebugConnection", false);

        BrowserClientCallback callback = new BrowserClientCallback(this, context, this, powerController);
        // After the branch above serverOverride is never null here, so the empty fallback does not
        // apply.
        String serverUrl = serverOverride != null ? serverOverride : "";

        // Start browser client
        if (BrowserClient.instance == null){
            // An existing static client is reused, and this controller attaches to it again below.
            BrowserClient.instance = new BrowserClient(context, callback, serverUrl, debugEnabled);
        }

        browserClient = BrowserClient.instance;
        // The controller subscribes to both observer lists and to pivot events, which route back
        // into onPivotChanged.
        browserClient.controllers.addObserver(this);
        browserClient.downloadControllers.addObserver(this);
        browserClient.addPivotListener(this);
        browserClient.addPivotListener(StringUtils.searchEngines);
        browserClient.addPivotListener(SearchEngineRegistry.getInstance());

        BrowserClient client = browserClient;
        BrowserEventObserver eventObserver = new BrowserEventObserver();
        client.lifecycleListeners.addObserver(eventObserver);

        // An intent without extras counts as enabled; otherwise the "breakpad" extra decides, with
        // true as its default.
        boolean breakpadEnabled = intent.getExtras() == null || intent.getExtras().getBoolean("breakpad", true);

        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File breakpadFile = new File(downloadsDirectory, "PuffinDisableBreakpad");
        // A marker file in the public Downloads directory turns crash reporting off.
        boolean breakpadFromFile = !breakpadFile.exists();

        // The crash report storage path is set only when both checks allow it.
        if (breakpadEnabled && breakpadFromFile){
            CrashReportHolder.reporter.delegate.setStoragePath(appContext.getFilesDir().toString());
        }

        browserClient.orc();
    }

    /**
     * Routes a dispatcher activity. SHOW_TAB raises the window that holds the routing id, and
     * OPEN_DOWNLOAD opens a finished download or rewrites the intent into a view of the download
     * page and dispatches again. Any other action is relaunched as FreeNormalActivity with its
     * flags cleared.
     */
    public final void handleDispatch(DispatcherActivity dispatcherActivity){
        boolean handled = true;

        Intent intent = dispatcherActivity.getIntent();

        String action = intent.getAction();

        // Bring the window holding the requested tab to the front.
        if (action != null && intent.getAction().equals(appContext.getPackageName() + ".SHOW_TAB")){
            // The routing id defaults to -1 when missing, which matches a window only if
            // getPageAt(-1) returns a page.
            int routingId = intent.getIntExtra("routingId", -1);
            PuffinActivity window = null;

            for (PuffinActivity activity : puffinActivities){
                if (activity.getPageAt(routingId) != null){
                    window = activity;
                    break;
                }
            }
            if (window != null){
                try {
                    ActivityManager manager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    // Any failure while raising the task is ignored, and the window still receives
                    // the intent.
                    manager.moveTaskToFront(window.getTaskId(), 0);
                } catch (Exception exception){
                }

                // Refresh the activity with the new intent.
                action = intent.getAction();
                // A main-action intent is not forwarded, because it would only bring the window
                // forward.
                if (action == null || !action.equals(Intent.ACTION_MAIN)){
                    window.onNewIntent(intent);
                }
            }

            // Turns off the transition animation for the dispatcher.
            dispatcherActivity.overridePendingTransition(0, 0);
        } else {
            Intent intent2 = dispatcherActivity.getIntent();
            if (intent2.getExtras() != null){
                tabExpiredTime = (long)intent2.getExtras().getLong("tab_expired_time", tabExpiredTime);
            }

            if (intent2.getAction() != null && intent2.getAction().equals(appContext.getPackageName() + ".OPEN_DOWNLOAD")){
                DownloadManagerHolder downloadManagerHolder = AppComponents.instance;
                BaseBundle extras = intent2.getExtras();

                boolean isNotificationOpened = false;
                // Only intents carrying a cloud provider are rebuilt into a DownloadItem and
                // handed to the notifier.
                if (extras != null && extras.containsKey("cloudProvider")){
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.state = ConstantUtils.fromOrdinal(extras.getInt("state"));
                    downloadItem.cloudProvider = CloudProvider.fromId(extras.getInt("cloudProvider"));
                    downloadItem.path = extras.getString("path");
                    downloadItem.fileName = extras.getString("filename");

                    DownloadNotifier notifier = (DownloadNotifier)downloadManagerHolder.notifier;
                    isNotificationOpened = notifier.openDownload(downloadItem);
                }

                if (!isNotificationOpened){
                    boolean isIncognito = intent2.getBooleanExtra("incognito", false);
                    // For example, an incognito request becomes
                    // "about:startpage/download?incognito=1".
                    String url = "about:startpage/download?incognito=" + (isIncognito ? 1 : 0);

                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));

                    // The rewritten VIEW action matches neither branch on this second pass, so
                    // that pass launches FreeNormalActivity; this outer call then returns because
                    // handled is still true.
                    handleDispatch(dispatcherActivity);
                }
            } else {
                // Only this path falls through to the relaunch below.
                handled = false;
            }
        }

        if (handled){
            return;
        }

        // Keeps the dispatcher intent's action, data and extras but changes its target class.
        Intent intent3 = dispatcherActivity.getIntent().setClass(appContext, FreeNormalActivity.class);
        intent3.setFlags(0);
        dispatcherActivity.startActivity(intent3);
    }

    @Override
    public final void onPivotChanged(){
        // A pivot change always completes selector step 1.
        markSearchSelectorStep(1);
        new BackgroundTask(1, this).execute();
    }

    /**
     * Acts only when the download service is unbound and no window activities remain. It calls sc
     * on the client, stops the monitor service, and cancels every tracked download notification.
     */
    public final void cleanupIfIdle(){
        // Check idleness
        if (downloadServiceBound){
            return; // Download service is still going.
        }
        if (puffinActivities.size() != 0){
            return; // Activities still alive.
        }

        if (browserClient != null){
            browserClient.sc();
        }

        // Shut down background
        Context context = appContext;
        context.stopService(new Intent(context, TaskRemovalMonitorService.class));

        monitorRunning = false;

        DownloadManagerHolder downloadManagerHolder = AppComponents.instance;
        DownloadNotifier notifier = (DownloadNotifier)downloadManagerHolder.notifier;
        HashSet<Integer> notificationIds = (HashSet<Integer>)notifier.notificationIds;
        // Each tracked id is cancelled before the set is cleared, so later calls find nothing to
        // cancel.
        for (Integer id : notificationIds){
            NotificationManager notificationManager = (NotificationManager)notifier.notificationManager;
            notificationManager.cancel(id);
        }
        notificationIds.clear();
    }

    /**
     * initBrowser runs first, so the client exists before rc is called and before dispatch
     * handling.
     */
    public final void registerActivity(Activity activity, Bundle bundle){
        // Init components and browser.
        initBrowser(activity.getIntent());

        if (activity instanceof PuffinActivity){
            // The first window keeps this slot until a resume or its own destruction changes it.
            if (foregroundActivity == null){
                foregroundActivity = (PuffinActivity)activity;
            }

            // A window arriving after all windows were gone calls rc on the client again.
            if (noActivities){
                noActivities = false;
                browserClient.rc();
            }
            puffinActivities.add((PuffinActivity) activity);
        }

        currentActivity = activity;

        // A dispatcher is both registered as the current activity and routed.
        if (activity instanceof DispatcherActivity){
            handleDispatch((DispatcherActivity)activity);
        }
    }

    /**
     * Clears every reference to the activity, then runs the idle cleanup check.
     */
    public final void unregisterActivity(Activity activity){
        if (activity instanceof PuffinActivity){
            if (activity == foregroundActivity){
                foregroundActivity = null;
            }

            puffinActivities.remove(activity);
            // Removal from the started list lets a recreated window replay dialogs and restore
            // tabs again.
            startedActivities.remove(activity);

            if (puffinActivities.size() == 0){
                noActivities = true;
            }
        }

        if (activity == currentActivity){
            currentActivity = null;
        }

        cleanupIfIdle();
    }

    public final void activityStarted(Activity activity){
        // Post-increment means this block runs only on the transition from 0 to 1 started
        // activities, and it updates the idle state immediately.
        if (startedCount++ == 0){
            if (connectivityReceiver != null){
                IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                appContext.registerReceiver(connectivityReceiver, intentFilter);
            }
            if (powerController != null){
                powerController.setActive(true);
            }
            scheduleUpdate(0);
        }

        if (activity instanceof PuffinActivity){
            // Dialog replay happens on the first start only, because this activity is added to the
            // list at the same time.
            if (!startedActivities.contains(activity)){
                startedActivities.add(activity);

                PuffinActivity activity2 = (PuffinActivity)activity;

                DialogState state = pendingWindowState;
                // The three pending requests are independent, so one window may show all three.
                if (state.notResponding){
                    activity2.showNotRespondingDialog(state.notRespondingCancelable, state.notRespondingListener);
                }
                if (state.signInPending){
                    activity2.showSignInDialog(state.signInEmail, state.signInUrl);
                }
                if (state.authPending){
                    activity2.showAuthDialog(state.authType, state.authHost, state.authPort, state.authRealm, state.authListener);
                }
            }
        }
    }

    /**
     * Hiding updates the state immediately, while unhiding waits 10 seconds; a later call cancels
     * the earlier pending update.
     */
    public final void setHidden(boolean bool){
        hidden = bool;
        scheduleUpdate(bool == true ? 0 : 10000);
    }

    /**
     * Debounces updates: each call removes the posted task first, so only the newest delay counts,
     * and a zero delay runs synchronously instead of posting.
     */
    public final void scheduleUpdate(long delayMillis){
        if (updateTask == null){
            updateTask = new TaskRunnable(this, 0);
        }

        // Cancel pending tasks
        handler.removeCallbacks(updateTask);

        // Immediate
        if (delayMillis == 0){
            updateActiveState();
            return;
        }

        // Delay
        handler.postDelayed(updateTask, delayMillis);
    }

    /**
     * The idle condition needs no started activity, no bound download service, not hidden, not
     * blocked and no pending work. The active field holds the last value applied, so only a change
     * touches the client.
     */
    public final void updateActiveState(){
        boolean idle = startedCount == 0 && !downloadServiceBound && !hidden && !idleBlocked && !hasPendingWork;

        if (active == idle){
            return; // Unchanged
        }

        if (idle){
            browserClient.sc();
            // On entering idle, the client is stopped via sc, the active page is paused, and the
            // paused flag is set.
            browserClient.pauseTab(PuffinPage.activePage);
            browserClient.paused = true;
        } else {
            // resumeAll runs only if the client was paused.
            if (browserClient.paused){
                browserClient.resumeAll();
            }
            browserClient.paused = false;
            browserClient.rc();
        }
        active = idle;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle){
        StartPageSettings chestnutSession = this.chestnutSession;
        Context context = appContext;

        if (chestnutSession == null && activity instanceof MultiTabActivity){
            // A WebView is created and destroyed before initBrowser, for the first multi-tab
            // window only.
            new WebView(context).destroy();
        }

        // Registration, and with it initBrowser, runs before the session is built.
        registerActivity(activity, bundle);

        if (this.chestnutSession == null && activity instanceof MultiTabActivity){
            this.chestnutSession = new StartPageSettings(context);

            ChestnutStorage chestnutStorage = new ChestnutStorage(context, 0);
            File chestnutDirectory = chestnutStorage.getDirectory("chestnut");
            File chestnutPivotDirectory = chestnutStorage.getDirectory("chestnut_pivot");
            int chestnutVersion = ChestnutStorage.getVersion(chestnutDirectory);
            int chestnutPivotVersion = ChestnutStorage.getVersion(chestnutPivotDirectory);
            // A pivot directory with a higher version replaces the main directory, and that
            // version becomes the one compared next.
            if (chestnutPivotVersion > chestnutVersion){
                LemonUtilities.clearDirectory(chestnutDirectory);
                chestnutPivotDirectory.renameTo(chestnutDirectory);
                chestnutVersion = chestnutPivotVersion;
            }
            // An empty path is passed when the current version already covers the directory's
            // version.
            String path = chestnutStorage.getCurrentVersion() >= chestnutVersion ? "" : chestnutDirectory.getAbsolutePath();

            ChestnutClient.init(this.chestnutSession, path, context);
            String url = ChestnutClient.getRootUrl();

            // The root URL is set between creating and destroying a WebView.
            WebView webView = new WebView(context);
            ChestnutUtils.setRootUrl(url);
            webView.destroy();
        }

        chestnutSession = this.chestnutSession;
        if (chestnutSession != null && activity instanceof ActivityObserver){
            chestnutSession.observers.addObserver((ActivityObserver)activity);
        }

        if (activity instanceof MultiTabActivity){
            // -1 leaves the window's own timeout unchanged.
            if (tabExpiredTime != -1){
                ((MultiTabActivity)activity).mZombieTabTimeoutSeconds = tabExpiredTime;
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity){
        // Unregistering runs before observer removal, and it may trigger cleanupIfIdle.
        unregisterActivity(activity);

        StartPageSettings chestnutSession = this.chestnutSession;
        if (chestnutSession != null && activity instanceof ActivityObserver){
            chestnutSession.observers.removeObserver((ActivityObserver)activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity){
        if (activity instanceof PuffinActivity){
            PuffinActivity window = (PuffinActivity)activity;

            // An open not-responding dialog is cancelled on pause; it is not kept across the
            // pause.
            if (window.notRespondingDialog != null){
                window.notRespondingDialog.cancel();
                window.notRespondingDialog = null;
            }

            // Only the pause that brings the resumed count to zero forwards the pending state.
            if (--resumedCount == 0){
                DialogState state = pendingWindowState;

                if (state.notResponding){
                    state.notResponding = false;
                    // The pending flag is cleared before the client is told, so it is forwarded
                    // once.
                    browserClient.setServerNotResponding(state.notRespondingCancelable, true);
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity){
        if (activity instanceof PuffinActivity){
            // The resumed window becomes the foreground window, and a task is posted 500 ms later.
            ++resumedCount;

            foregroundActivity = (PuffinActivity)activity;

            handler.postDelayed(new MultiTaskRunnable(0, this), 500L);
        }

        // Any activity, not only windows, becomes current on resume.
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState){
    }

    @Override
    public final void onActivityStarted(Activity activity){
        // Membership is checked before activityStarted adds the window at the end of this method,
        // so the block runs on the first start only.
        if (!startedActivities.contains(activity) && activity instanceof MultiTabActivity){
            MultiTabActivity window = (MultiTabActivity)activity;

            // First-time startup
            TabState state = tutorialState;
            // A welcome already pending is shown again in each newly started window, keeping the
            // same callback.
            if (state.welcomePending){
                window.showWelcomeDialog(state.welcomeCallback);
            } else {
                Intent intent = activity.getIntent();
                // Disabling the tutorial through an extra turns off all three tutorial preferences
                // and completes selector step 0 at once.
                if (intent.getExtras() != null && intent.getExtras().getBoolean("disable_tutorial", false)){
                    StringUtils.settings.putBoolean("welcome_tutorial", false);
                    StringUtils.settings.putBoolean("coach_mark_page", false);
                    StringUtils.settings.putBoolean("mouse_tutorial", false);
                    markSearchSelectorStep(0);
                } else if (!LemonUtilities.isChromeOs() && !LemonUtilities.isWatch() && !LemonUtilities.isKioskEdition() && StringUtils.settings.prefs.getBoolean("welcome_tutorial", true)){
                    state.welcomePending = true;
                    state.welcomeCallback = new TutorialCallback(1, this);
                    // Every existing multi-tab window receives the dialog, including this one,
                    // which is already in the window list.
                    for (PuffinActivity activity2 : puffinActivities){
                        if (activity2 instanceof MultiTabActivity){
                            ((MultiTabActivity)activity2).showWelcomeDialog(state.welcomeCallback);
                        }
                    }
                } else {
                    markSearchSelectorStep(0);
                }
            }

            if (state.searchEngineDialogPending){
                window.showSearchEngineDialog(state.searchEngineCallback);
            }

            if (state.juryPending){
                window.showJuryDialog(state.juryCallback);
            }

            if (lowSpaceChecked){
                lowSpaceChecked = false;

                // Show free space warning (free megabytes on the data partition)
                String dataPath = Environment.getDataDirectory().getAbsolutePath();
                StatFs statFs = new StatFs(dataPath);
                // Free space in MB is available blocks × block size / 1,048,576, computed in
                // float. For example, 2,560 blocks of 4,096 bytes give 10.00 MB, which is not
                // below the 10 MB limit.
                float freeMegabytes = (float)statFs.getAvailableBlocks() * statFs.getBlockSize() / 1.048576E06f;
                String freeSpace = String.format(Locale.getDefault(), "%.2f", Float.valueOf(freeMegabytes));
                // The warning formats the free megabytes to two decimals and passes the limit and
                // the app name.
                if (freeMegabytes < 10.0f){
                    String resStr = activity.getString(R.string.on_warn_space_limit,
                    freeSpace, String.valueOf(10), LemonUtilities.getAppName());

                    new DialogBuilder(activity)
                    .setTitle(R.string.low_space_title)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(resStr)
                    .setPositiveButton(R.string.alert_dialog_ok, null)
                    .show();
                }

                // Restore the tabs.
                window.restoreTabs(CrashReportHolder.reporter.isReportEnabled(window), true);
            } else {
               // Windows after the first use plain restoration.
               window.restoreTabs(false, false);
            }
        }

        // Counting happens after the first-start checks so that the window's start is included.
        activityStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity){
        // Only the stop that returns the count to zero releases receivers and schedules an idle
        // check in 10 seconds.
        if (--startedCount == 0){
            if (connectivityReceiver != null){
                appContext.unregisterReceiver(connectivityReceiver);
            }
            if (powerController != null){
                powerController.setActive(false);
            }
            scheduleUpdate(10000);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service){
        // Only the download service's connections are handled; any other component name is
        // ignored.
        if (className.getClassName().equals(PuffinDownloadService.class.getCanonicalName())){
            downloadServiceBound = true;
            scheduleUpdate(0);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className){
        if (className.getClassName().equals(PuffinDownloadService.class.getCanonicalName())){
            // Losing the service schedules a delayed idle check and runs cleanup right away.
            downloadServiceBound = false;

            scheduleUpdate(10000);
            cleanupIfIdle();

            Context context = appContext;
            Intent downloadServiceIntent = new Intent(context, PuffinDownloadService.class);
            // Rebinding with flags 0 waits for the service to run again instead of starting it.
            context.bindService(downloadServiceIntent, this, 0);
        }
    }
}
