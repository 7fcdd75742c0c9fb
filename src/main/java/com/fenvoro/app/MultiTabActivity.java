/*
 * Base activity for a tabbed browser window. onCreate builds the TabManager, ImeState and
 * MainView; the activity then routes intents, key shortcuts and event-bus messages to tab actions,
 * menus, dialogs and overlay fragments. mActivityState follows the lifecycle (2 created, 3
 * started, 4 resumed, 5 paused, 6 stopped, 7 destroyed). While the activity is stopped, intents
 * and edit-URL fragments wait in pending fields, and orientation events also wait while it is
 * paused; onStart replays all of them. The menu, service and all-tabs dialogs and overlay
 * fragments clear mTabPageListener.loading while shown and set it again when gone. Tabs are
 * parcelled in onStop and read back by restoreTabs.
 */
package com.fenvoro.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import org.chromium.base.ObserverList;
import org.chromium.base.ThreadUtils;
import org.chromium.components.autofill.AutofillPopup;
import org.chromium.ui.DropdownPopupWindow;

import unnamed.ActiveTabChangedEvent;
import unnamed.ActivityHelper;
import unnamed.ActivityLifecycleListener;
import unnamed.SimpleArrayMap;
import unnamed.ActivityObserver;
import unnamed.ActivityRunnable;
import unnamed.AddShortcutEvent;
import unnamed.AllTabsDialog;
import unnamed.AllTabsEvent;
import unnamed.BookmarkDatabase;
import unnamed.BookmarkRequestEvent;
import unnamed.DownloadController;
import unnamed.DownloadNotifier;
import unnamed.CallbackRunnable;
import unnamed.CheckedListener;
import unnamed.ChestnutMenuDialog;
import unnamed.ClickListener;
import unnamed.ClickListener2;
import unnamed.CoachMarkEvent;
import unnamed.ConstantUtils;
import unnamed.ConfigChangedEvent;
import unnamed.ConnectionLogTask;
import unnamed.DataUsageTracker;
import unnamed.DeepLinkHandler;
import unnamed.FeatureFlags;
import unnamed.DeferredTask;
import unnamed.DelayedActionRunnable;
import unnamed.DialogBuilder;
import unnamed.DismissListenerFactory;
import unnamed.DismissMenuEvent;
import unnamed.DownloadAppDialog;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.ExtraAction;
import unnamed.FinishEvent;
import unnamed.GlobalButtons;
import unnamed.HideUiRunnable;
import unnamed.ImeState;
import unnamed.IntentHandledEvent;
import unnamed.JsBridge;
import unnamed.JuryReplyCallback;
import unnamed.LayoutChangeListener;
import unnamed.LogOverlayView;
import unnamed.MainHandlerRunnable;
import unnamed.MemoryCheckTask;
import unnamed.MenuItemAdapter;
import unnamed.MenuRequestEvent;
import unnamed.MouseAction;
import unnamed.MultiTaskRunnable;
import unnamed.NavigateForwardEvent;
import unnamed.NewIntentEvent;
import unnamed.NewTabEvent;
import unnamed.OpenUrlEvent;
import unnamed.PageFragment;
import unnamed.PermissionRequester;
import unnamed.PivotListener;
import unnamed.PremiumController;
import unnamed.ProgressTracker;
import unnamed.PuffinWebView;
import unnamed.ReadingListClickListener;
import unnamed.ReadingListStore;
import unnamed.ScreenshotTask;
import unnamed.SearchEngineClickListener;
import unnamed.SearchEngineManager;
import unnamed.SearchEvent;
import unnamed.SettingsStore;
import unnamed.ShortcutDialogListener;
import unnamed.StartPageSettings;
import unnamed.StartTabOptions;
import unnamed.AddToReadingListEvent;
import unnamed.StringUtils;
import unnamed.TabAddedEvent;
import unnamed.TabContent;
import unnamed.TabInfoTask;
import unnamed.TabPageListener;
import unnamed.TabParcelReader;
import unnamed.TabSlot;
import unnamed.ThreadTask;
import unnamed.ToolbarAction;
import unnamed.ToolbarMenuItem;
import unnamed.VisibilityListener;
import unnamed.WebChromeClientImpl;
import unnamed.WebViewClientImpl;
import unnamed.WebViewDelegate;
import unnamed.WebViewHelper;
import unnamed.WelcomeDialogFragment;

/**
 * Abstract: subclasses supply getThemeResId(). allowsSplitScreen() decides whether tabs are
 * restored and saved, which flag the all-tabs dialog receives, and how toolbar actions 3 and 4
 * behave.
 */
public abstract class MultiTabActivity extends PuffinActivity implements FragmentManager.OnBackStackChangedListener, InputManager.InputDeviceListener,
        ActivityObserver, PivotListener,
        ActivityLifecycleListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {
    public static final int REQUEST_NONE = 0;
    /**
     * Set by the first Back release that reaches the exit step in onKeyUp. While it is set, the
     * next such release moves the task to the back instead of showing the toast again.
     */
    public boolean mBackPressedOnce;
    /** The search engine checked in the first-run chooser, -1 for none. */
    public int mPendingAction = -1;
    public ActivityHelper mActivityHelper;
    public MainView mMainView;
    public int mMode;
    public TabManager mTabManager;
    /**
     * Weak handle to mTabManager that is passed to MainView, the toolbar, the progress bar,
     * ProgressTracker, the all-tabs dialog and the URL editor, so none of them holds the manager
     * strongly.
     */
    public WeakReference mTabManagerRef;
    public TabPageListener mTabPageListener;
    public ImeState mImeState;
    public EventBus mEventBus;
    /**
     * Set by showWelcomeDialog. Like mSearchEngineDialog and mJuryDialog, it makes later show
     * calls for that dialog return early.
     */
    public WelcomeDialogFragment mWelcomeDialog;
    public AlertDialog mSearchEngineDialog;
    public AlertDialog mJuryDialog;
    public PremiumController mPremiumController;
    /**
     * Weak reference to the sliding menu dialog built in onEvent(NewTabEvent). It may be null or
     * cleared, so each use checks both cases before calling isShowing().
     */
    public WeakReference mMenuDialogRef;
    /**
     * Thumbnail size in pixels, read once from dimension resources in onCreate.
     */
    public int mThumbnailWidth;
    public int mThumbnailHeight;
    public Handler mHandler;
    /**
     * An intent that arrived while the activity was stopped (state 6). A later one replaces it,
     * and onStart passes it to onNewIntent and then clears it.
     */
    public Intent mPendingIntent;
    /**
     * URL editor fragment requested while the activity was stopped. onStart shows it through
     * showEditUrlFragment and then clears it.
     */
    public PageFragment mPendingFragment;
    /**
     * The context exactly as given to attachBaseContext, before the forced density is applied.
     * getSystemService uses it for the print service.
     */
    public Context mBaseContext;
    /**
     * Bound by ButterKnife in onCreate. MainView is added into it, so the bind call must run
     * first.
     */
    @BindView(R.id.webview)
    FrameLayout mWebView;
    /**
     * Bundle passed to onCreate. restoreTabs handles the launch intent only when this is null, so
     * a re-created activity does not replay its launch intent.
     */
    public Bundle mSavedState = null;
    /**
     * Set by FinishEvent. onDestroy then ends the process after super.onDestroy() has run.
     */
    public boolean mKillOnDestroy = false;
    /**
     * Orientation last seen. onStart reads it from resources, and onConfigurationChanged compares
     * against it and updates it.
     */
    public int mOrientation = 0;
    /**
     * Weak reference to the all-tabs dialog. onEvent(AllTabsEvent), onNewIntent and onStart check
     * it for null, cleared and not showing before use.
     */
    public WeakReference mAllTabsDialogRef = null;
    /**
     * ConfigChangedEvent that arrived while paused or stopped. Only the latest is kept, and
     * onStart posts it and clears it.
     */
    public ConfigChangedEvent mPendingConfigEvent = null;
    /**
     * The blocking keyboard-and-mouse dialog in terminal mode. A non-null value means one is open,
     * so checkInputDevices never stacks a second one.
     */
    public AlertDialog mKeyboardDialog = null;
    /**
     * Starts at 1. The lifecycle methods set 2 to 7; only the values 5 and 6 change behaviour in
     * this class.
     */
    public int mActivityState = 1;
    /**
     * Idle limit for background tabs in restoreTabs. Multiplied by 1000 it gives a cutoff
     * 604,800,000 ms before the current time.
     */
    public long mZombieTabTimeoutSeconds = 604800L;
    /**
     * One shared instance, so enterFullscreen can cancel a pending run before posting it again.
     */
    public final HideUiRunnable mHideSystemUiRunnable = new HideUiRunnable(10, this);
    /**
     * -1 means nothing is saved. Otherwise it holds the secure show_ime_with_hard_keyboard value
     * read in onStart, so onStop can put it back.
     */
    public int mSavedImeSetting = -1;

    /**
     * Reads the integer meta-data force_density_dpi from this package's application info.
     * Bundle.getInt returns 0 for a missing key, and 0 keeps the context unchanged. A nonzero
     * value returns the context that LemonUtilities.applyDensity builds for that dpi. A failed
     * package lookup also returns the original context.
     */
    public static Context applyForcedDensity(Context context) {
        try {
            int applicationIdentifier = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getInt("force_density_dpi");
            return applicationIdentifier != 0 ? LemonUtilities.applyDensity(context, applicationIdentifier) : context;
        } catch (PackageManager.NameNotFoundException e) {
            return context;
        }
    }

    /**
     * Reports a yes or no reply as a GET request. The URL carries the device id and a reply
     * parameter of Y or N, and the response goes to a new JuryReplyCallback.
     */
    public static void sendJuryReply(MultiTabActivity multiTabActivity, boolean isPositive) {
        String url = "https://jury.example/api/jury.php?did=" + LemonUtilities.getDeviceId() + "&reply="
                + (isPositive ? "Y" : "N");
        new RelayFetcher(url, "GET", null, null, new JuryReplyCallback());
    }

    /**
     * Runs only in terminal mode. It scans every input device id and counts a mouse or a keyboard
     * only from a non-virtual device whose source bits contain the whole mask. With both present,
     * any open blocking dialog is dismissed and forgotten. Otherwise a non-cancelable dialog is
     * shown, unless one is already open. It is called from onResume and from each input-device
     * callback.
     */
    public final void checkInputDevices() {
        if (!LemonUtilities.isTerminalMode()) {
            return;
        }
        boolean mouseConnected = false;
        boolean keyboardConnected = false;
        for (int deviceId : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                int sources = device.getSources();
                // The AND result must equal the mask itself, so a device that sets only some of
                // those bits is not counted.
                boolean isMouse = (sources & 8194) == 8194;
                boolean isKeyboard = (sources & 257) == 257;
                device.getName();
                device.isVirtual();
                if (isMouse && !device.isVirtual()) {
                    mouseConnected = true;
                }
                if (isKeyboard && !device.isVirtual()) {
                    keyboardConnected = true;
                }
            }
        }
        if (keyboardConnected && mouseConnected) {
            AlertDialog alertDialog = mKeyboardDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
                mKeyboardDialog = null;
                return;
            }
            return;
        }
        // This line is reached only when at least one of the two devices is missing. The dialog is
        // therefore created exactly when none is already showing.
        boolean missingDevice = !mouseConnected || !keyboardConnected;
        if (this.mKeyboardDialog == null && missingDevice) {
            mKeyboardDialog = new DialogBuilder(this)
                    .setTitle("Connect Physical Keyboard and Mouse to Continue")
                    .setMessage(
                            "Puffin Internet Terminal requires physical keyboard & mouse to use. Connect keyboard and mouse to continue.")
                    .setCancelable(false).show();
        }
    }

    /**
     * Builds a PuffinWebView with its load state reset, fresh observer lists, a WebViewDelegate
     * and the activity's event bus. It then fixes the WebSettings: JavaScript on; DOM storage,
     * databases, geolocation, file access and multiple windows off; text zoom pinned at 100, with
     * the font size scaled instead. Cookies are accepted process-wide through CookieManager. With
     * observeMainView true, MainView joins the view's visibility observers; showChestnutMenu
     * passes false.
     */
    public final PuffinWebView createWebView(boolean observeMainView) {
        PuffinWebView webView = new PuffinWebView(this);
        webView.loaded = false;
        webView.pendingUrl = null;
        webView.pendingData = null;
        webView.servedPageId = -1;
        webView.firstLoad = true;
        // The local variable keeps the new list so MainView can be added to it at the end.
        ObserverList visibilityObservers = webView.visibilityObservers = new ObserverList<>();
        webView.observers = new ObserverList<>();
        // Fails at once with NullPointerException if ChestnutClient.instance is not set yet.
        Objects.requireNonNull(ChestnutClient.instance);
        webView.delegate = new WebViewDelegate(this);
        webView.messageBus = EventBus.get(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setTextZoom(100);
        // Scales the base size of 16 by the system font scale and rounds. A scale of 1.15 gives
        // 18.4, which becomes 18.
        settings.setDefaultFontSize(
                Math.round(webView.getContext().getResources().getConfiguration().fontScale * 16.0F));
        CookieManager.getInstance().setAcceptCookie(true);
        int sdkInt = Build.VERSION.SDK_INT;
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebChromeClient(new WebChromeClientImpl(webView, 0));
        webView.setWebViewClient(new WebViewClientImpl(webView));
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        // applyOreoSettings runs only on API level 26 and above.
        if (sdkInt >= 26) {
            WebViewHelper.applyOreoSettings(webView);
        }
        // Exposes a JsBridge to page scripts under the name _bridge. Scripts in any page loaded
        // into this view can call its exposed methods.
        webView.addJavascriptInterface(new JsBridge(webView, webView), "_bridge");
        webView.updateProxy();
        if (observeMainView) {
            visibilityObservers.addObserver(mMainView);
        }
        return webView;
    }

    /**
     * Dismisses the sliding menu only when the weak reference still holds a dialog that is
     * showing. A null or cleared reference does nothing.
     */
    public final void dismissMenuDialog() {
        Reference reference = mMenuDialogRef;
        if (reference != null && reference.get() != null && ((Dialog) mMenuDialogRef.get()).isShowing()) {
            ((Dialog) mMenuDialogRef.get()).dismiss();
        }
    }

    public final void showEditUrlDialog(String str) {
        // Opens the editor only when the back stack is empty, so editors never stack up. A null
        // str leaves the fragment's originalUrl at its default.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            TabManager tabManager = mTabManager;
            ImeState imeState = mImeState;
            // The editor gets the manager only through a weak reference, and gets the ImeState as
            // its copyPasteController.
            EditUrlFragment editUrlFragment = new EditUrlFragment();
            editUrlFragment.tabManagerRef = new WeakReference<>(tabManager);
            editUrlFragment.copyPasteController = imeState;
            if (str != null) {
                editUrlFragment.originalUrl = str;
            }
            showEditUrlFragment(editUrlFragment);
        }
    }

    /**
     * While the activity is stopped (state 6), the fragment is parked in mPendingFragment for
     * onStart, and only the latest one is kept. Otherwise the current tab content is deactivated
     * if this is the first overlay. Outside terminal mode, any autofill dropdown on a page is also
     * dismissed and its state cleared before the fragment is added.
     */
    public final void showEditUrlFragment(EditUrlFragment editUrlFragment) {
        if (mActivityState == 6) {
            mPendingFragment = editUrlFragment;
            return;
        }
        TabContent tabContent = mTabManager.getCurrentView();
        // Deactivating only at an empty back stack matches onBackStackChanged, which reactivates
        // the content when the stack is empty again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && tabContent != null) {
            tabContent.setActive(false);
        }
        if (tabContent instanceof PuffinPage) {
            PuffinPage page = (PuffinPage) tabContent;
            if (!LemonUtilities.isTerminalMode()) {
                DownloadNotifier autofill = page.autofillState;
                if (autofill != null) {
                    DropdownPopupWindow popup = (AutofillPopup) autofill.transportName;
                    if (popup != null) {
                        popup.dismiss();
                    }
                    page.autofillState = null;
                }
            }
        }
        // Adds the fragment over the global view and puts the transaction on the back stack.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.global_view, editUrlFragment, editUrlFragment.getClass().getSimpleName())
                .addToBackStack(null).commit();
    }

    public final boolean handleIntent(Intent intent) {
        Tab currentTab;
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        if (action.equals(Intent.ACTION_SEND)) {
            String stringExtra = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (stringExtra == null || !stringExtra.startsWith("http://") && !stringExtra.startsWith("https://")) {
                return true;
            }
            intent.setData(Uri.parse(stringExtra));
            action = Intent.ACTION_VIEW;
        }
        if (action.equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data == null) {
                mTabManager.openHomePage();
                return true;
            }
            // Rewrites the four custom link schemes to plain http or https; the schemes ending in
            // s map to https. The result is passed to a DeepLinkHandler through
            // fetchCurrentHistory().execute.
            String url = data.toString().replace("puffin-channel://", "http://")
                    .replace("puffin-channels://", "https://").replace("puffin://", "http://")
                    .replace("puffins://", "https://");
            mTabManager.fetchCurrentHistory().execute(new DeepLinkHandler(this, url));
            return true;
        } else if (action.equals("com.fenvoro.puffin.search")) {
            mHandler.post(new DelayedActionRunnable(this, 1));
            return true;
        } else if (action.equals(getPackageName() + ".SHOW_TAB")) {
            // routingId defaults to -1 when it is absent. findPageById decides whether any tab is
            // selected.
            int intExtra = intent.getIntExtra("routingId", -1);
            PuffinPage page = mTabManager.findPageById(intExtra);
            if (page != null) {
                Iterator it = mTabManager.tabs.iterator();
                // Linear search for the tab that has an active view and whose webPage is this
                // exact page instance.
                while (true) {
                    if (!it.hasNext()) {
                        currentTab = null;
                        break;
                    }
                    currentTab = (Tab) it.next();
                    if (currentTab.activeView != null && currentTab.webPage == page) {
                        break;
                    }
                }
                TabManager tabManager = mTabManager;
                tabManager.selectTab(tabManager.tabs.indexOf(currentTab));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any back stack entry means an overlay fragment, such as the URL editor, is on top. Key
     * handling and Back treat this as an open overlay.
     */
    public final boolean hasBackStackEntries() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Restores saved tabs only when allowsSplitScreen() is false and the start-tab option parses
     * to 1 (the default string is RESTORE_TAB). Otherwise it only loads the init URLs if
     * loadInitUrls is set. tab_info_version in the tab_info preferences selects the file format.
     * Restored tabs are appended after any existing ones, and stale tabs may then move to the
     * reading list. Finally the launch intent is handled on a fresh start, and a home page opens
     * if no tab exists.
     */
    public final void restoreTabs(boolean deferActiveTab, boolean loadInitUrls) {
        if (!allowsSplitScreen() && StartTabOptions
                .parse(StringUtils.settings.prefs.getString("SETTINGS_START_TAB_OPTION", "RESTORE_TAB")) == 1) {
            TabManager tabManager = mTabManager;
            Context context = tabManager.context;
            int version = context.getSharedPreferences("tab_info", Context.MODE_PRIVATE).getInt("tab_info_version", -1);
            // Versions above 2 keep the file in internal files storage. Lower versions, including
            // -1 when the key is missing, look in the cache directory.
            File file = new File(version > 2 ? context.getFilesDir() : context.getCacheDir(), "tab_info");
            Pair pair = null;
            if (version == 1) {
                // Version 1 stores the tabs in a bundle.
                Parcel parcel = Parcel.obtain();
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    // Reads the whole file in 4096-byte chunks. read() returns -1 at end of file,
                    // which the <= 0 test catches.
                    while (true) {
                        int read = stream.read(chunk);
                        if (read <= 0) {
                            break;
                        }
                        buffer.write(chunk, 0, read);
                    }
                    byte[] bytes = buffer.toByteArray();
                    // The bytes are unmarshalled into the Parcel, which must be rewound to
                    // position 0 before the bundle can be read.
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    Bundle bundle = parcel.readBundle();
                    // Each tab sits under tab_position plus its index, for example tab_position0.
                    // Its tab_history bundle holds the current index and parallel arrays of titles
                    // and URLs.
                    int tabCount = bundle.getInt("tab_count");
                    Tab[] tabs = new Tab[tabCount];
                    for (int index = 0; index < tabCount; index++) {
                        Tab tab = new Tab(false);
                        Bundle tabBundle = bundle.getBundle("tab_position" + index);
                        String tabUrl = tab.url = tabBundle.getString("tab_url");
                        tab.title = tabBundle.getString("tab_title");
                        tab.tabId = tabBundle.getInt("tab_id");
                        BaseBundle historyBundle = tabBundle.getBundle("tab_history");
                        tab.navHistory = new NavigationHistoryInfo(historyBundle.getInt("tab_current_index"),
                                historyBundle.getStringArray("tab_title_array"),
                                historyBundle.getStringArray("tab_url_array"));
                        tab.url = tabUrl;
                        tabs[index] = tab;
                    }
                    pair = Pair.create(tabs, bundle.getInt("tab_active_position"));
                } catch (Throwable e) {
                    e.toString();
                } finally {
                    parcel.recycle();
                    LemonUtilities.closeQuietly(stream);
                }
            } else if (version <= 5) {
                // Later versions store the parcelled tab manager state.
                Parcel parcel = Parcel.obtain();
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    while (true) {
                        int read = stream.read(chunk);
                        if (read <= 0) {
                            break;
                        }
                        buffer.write(chunk, 0, read);
                    }
                    byte[] bytes = buffer.toByteArray();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    // A detached TabManager serves only as a holder for the tab list and current
                    // index read from the parcel.
                    TabManager restoredManager = new TabManager(null, false, false, null);
                    int count = parcel.readInt();
                    restoredManager.tabs = new ArrayList<>(count);
                    restoredManager.currentIndex = parcel.readInt();
                    TabParcelReader reader = new TabParcelReader();
                    reader.version = version;
                    for (int index = 0; index < count; index++) {
                        Tab tab = reader.createFromParcel(parcel);
                        restoredManager.tabs.add(tab);
                    }
                    // Clamps the saved index to the last tab: with 3 tabs read and a stored index
                    // of 5, it becomes 2. With no tabs read it becomes -1, but the empty array
                    // then opens the home page.
                    restoredManager.currentIndex = Math.min(restoredManager.tabs.size() - 1, restoredManager.currentIndex);
                    ArrayList tabList = restoredManager.tabs;
                    pair = Pair.create((Tab[]) tabList.toArray(new Tab[tabList.size()]), restoredManager.currentIndex);
                } catch (Throwable e) {
                    e.toString();
                } finally {
                    parcel.recycle();
                    LemonUtilities.closeQuietly(stream);
                }
            }
            if (pair != null) {
                Tab[] tabArr = (Tab[]) pair.first;
                int intValue = (Integer) pair.second;
                if (tabArr.length != 0) {
                    // size is the tab count before appending. Because position starts at size - 1
                    // and rises before each use, the k-th restored tab (from 0) gets position size
                    // + k.
                    int size = tabManager.tabs.size();
                    int position = size - 1;
                    for (Tab tab : tabArr) {
                        position++;
                        // With deferActiveTab, the saved active tab is skipped. For example, 2
                        // existing tabs, 3 restored tabs and a saved index of 1 give positions 2,
                        // 3 and 4, and the tab at position 3 is left out.
                        if (!deferActiveTab || position != size + intValue) {
                            // Each added tab is initialised, gets the manager as page and manager
                            // observer, and is announced with a TabAddedEvent.
                            tab.init(context, tabManager.activity);
                            tab.pageObservers.addObserver(tabManager);
                            tab.managerObservers.addObserver(tabManager);
                            tabManager.tabs.add(tab);
                            tabManager.eventBus.post(new TabAddedEvent(tab));
                        }
                    }
                    if (deferActiveTab) {
                        // The skipped saved tab is not in the list, so the current index comes
                        // from findMostRecentInactive() instead of the saved position.
                        tabManager.currentIndex = tabManager.findMostRecentInactive();
                    } else {
                        // Without deferring, the saved index is shifted past the existing tabs: 2
                        // + 1 = 3 in the example above.
                        tabManager.currentIndex = size + intValue;
                    }
                } else {
                    tabManager.openHomePage();
                }
            } else {
                tabManager.openHomePage();
            }
            if (LemonUtilities.getFeatures().isZombieTabCleanupEnabled()) {
                // Close tabs idle longer than the timeout and move them to the reading list.
                long cutoffMillis = System.currentTimeMillis() - mZombieTabTimeoutSeconds * 1000L;
                // At most 300 tabs are saved to the reading list in one pass. The loop stops right
                // after the 300th save.
                int remaining = 300;
                boolean movedToReadingList = false;
                int index = 0;
                // The size is read again on each pass because closeTab shrinks the list. After a
                // close the index is not advanced, so the tab that moved into this slot is checked
                // next. The tab at the current index is skipped.
                while (index < mTabManager.tabs.size()) {
                    TabManager manager = mTabManager;
                    if (index != manager.currentIndex) {
                        Tab tab = manager.getTab(index);
                        if (tab.timestamp < cutoffMillis) {
                            // Start-page tabs are closed without a reading-list entry and do not
                            // count toward the 300.
                            if (!StartPageSettings.isStartPageUrl(tab.getUrl())) {
                                ReadingListStore readingList = StringUtils.readingList;
                                String title = tab.getDisplayTitle();
                                String url = tab.getUrl();
                                long time = new Date().getTime();
                                long lastTimestamp = readingList.lastTimestamp;
                                // Keeps reading-list timestamps strictly increasing. If the time
                                // is 1000 and the last stamp is also 1000, the item is stamped
                                // 1001 and that becomes the new last stamp.
                                if (time <= lastTimestamp) {
                                    time = readingList.lastTimestamp = lastTimestamp + 1L;
                                } else {
                                    readingList.lastTimestamp = time;
                                }
                                readingList.helper.saveReadingItem(time, title, url, true);
                                remaining--;
                                movedToReadingList = true;
                            }
                            mTabManager.closeTab(index);
                            if (remaining == 0) {
                                break;
                            }
                            continue;
                        }
                    }
                    index++;
                }
                // The notice appears only if at least one tab went to the reading list and
                // show_zombie_tab_dialog is still true. The dismiss listener receives the
                // never-show-again checkbox.
                if (StringUtils.settings.prefs.getBoolean("show_zombie_tab_dialog", true) & movedToReadingList) {
                    View inflate = LayoutInflater.from(this)
                            .inflate(R.layout.zombie_tab_dialog, null);
                    AlertDialog create = new DialogBuilder(this).setView(inflate).setCancelable(false)
                            .setPositiveButton(R.string.alert_dialog_ok, null)
                            .create();
                    ((TextView) inflate.findViewById(R.id.readingList))
                            .setOnClickListener(new ReadingListClickListener(this, create));
                    CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.neverShowAgain);
                    create.setOnDismissListener(new DismissListenerFactory(1, checkBox));
                    create.show();
                }
            }
            if (loadInitUrls) {
                loadInitTabUrls();
            }
            if (deferActiveTab) {
                // Posted to the handler rather than run now, so it executes after the current
                // message, when the restored tabs are in place.
                mHandler.post(new MainHandlerRunnable(5, mTabManager));
            }
        } else if (loadInitUrls) {
            loadInitTabUrls();
        }
        // A saved bundle means the activity was re-created, so the launch intent is not replayed.
        if (mSavedState == null) {
            handleIntent(getIntent());
        }
        // Last guard, so the window is not left with zero tabs.
        if (mTabManager.tabs.size() == 0) {
            mTabManager.openHomePage();
        }
    }

    /**
     * True only when the current view is a PuffinPage in fullscreen. Any other content, or none,
     * gives false.
     */
    public final boolean isActivePageFlagged() {
        TabContent tabContent = mTabManager.getCurrentView();
        PuffinPage page;
        if (tabContent instanceof PuffinPage) {
            page = (PuffinPage) tabContent;
        } else {
            page = null;
        }
        return page != null && page.inFullscreen;
    }

    /**
     * Opens a tab for each URL from browserClient.qpd("init_tab_url") that is not already open, so
     * repeated calls add no duplicates. It then selects the tab holding the first URL. An empty
     * array changes nothing.
     */
    public final void loadInitTabUrls() {
        String[] qpd = browserClient.qpd("init_tab_url");
        if (qpd.length != 0) {
            for (int i = 0; i < qpd.length; i++) {
                if (mTabManager.indexOfUrl(qpd[i]) == -1) {
                    mTabManager.createTab(qpd[i], false, true);
                }
            }
            int index = mTabManager.indexOfUrl(qpd[0]);
            mTabManager.selectTab(index);
        }
    }

    /**
     * Marks the window fullscreen and hides the toolbar. Unless the keyboard is up, it schedules
     * mHideSystemUiRunnable 2000 ms later, removing any earlier post first so at most one is
     * pending. With showFlashTheater, a new FlashTheaterViewContainer fills the page holder on
     * top, with MainView as its delegate.
     */
    public void enterFullscreen(boolean showFlashTheater) {
        getWindowHelper().update(true, this, "fullscreen");
        mMainView.setToolbarHidden(true);
        if (!mImeState.shown) {
            Handler handler = mHandler;
            HideUiRunnable hideRunnable = mHideSystemUiRunnable;
            handler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 2000L);
        }
        if (showFlashTheater) {
            MainView view = mMainView;
            view.flashTheaterVisible = true;
            (view.flashTheaterView = new FlashTheaterViewContainer(view.getContext(), null)).setDelegate(view);
            view.mPageHolder.addView(view.flashTheaterView, -1, -1);
            view.flashTheaterView.bringToFront();
        }
    }

    /**
     * Undoes enterFullscreen: it clears the fullscreen request and shows the toolbar. It clears
     * only the bits in mask 0x1007 from the decor's system UI flags and keeps the rest. It also
     * removes the theater container if there is one.
     */
    public void exitFullscreen() {
        getWindowHelper().update(false, this, "fullscreen");
        mMainView.setToolbarHidden(false);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x1007);
        MainView view = mMainView;
        view.flashTheaterVisible = false;
        FlashTheaterViewContainer flashTheaterView = view.flashTheaterView;
        if (flashTheaterView != null) {
            view.mPageHolder.removeView(flashTheaterView);
            view.flashTheaterView = null;
        }
    }

    /**
     * The preference default comes from the feature flag, so a user who never set it gets the
     * flag's value. Hiding unregisters the bar from its event bus before removing it from the
     * control holder, and does nothing when no bar exists.
     */
    public final void updateGlobalButtons() {
        SettingsStore settingsStore = StringUtils.settings;
        boolean defaultValue = FeatureFlags.defaultBoolean("show_global_buttons", false);
        if (settingsStore.prefs.getBoolean("show_global_buttons", defaultValue)) {
            mMainView.showQuickControlBar();
        } else {
            MainView view = mMainView;
            GlobalButtons globalButtons = view.quickControlBar;
            if (globalButtons != null) {
                globalButtons.eventBus.unregister(globalButtons);
                view.mControlHolder.removeView(view.quickControlBar);
                view.quickControlBar = null;
            }
        }
    }

    /**
     * For URLs with the local-command prefix, it runs the command after the prefix, which may
     * change settings or open debug tools. It shows any resulting message and returns the start
     * page or home page URL instead of the command. The connection-log URL starts a
     * ConnectionLogTask and is returned unchanged, as is any other URL.
     */
    public final String handleInternalUrl(String url) {
        if (url.startsWith("fenvoro://") && url.startsWith("fenvoro://local/")) {
            String command = url.substring("fenvoro://local/".length());
            boolean isConfig = command.startsWith("config?");
            String message = "";
            if (isConfig) {
                // substring(7) drops the seven characters of config?. For example,
                // config?server=x&fallback=0 yields the pairs server=x and fallback=0.
                String[] params = command.substring(7).split("&");
                message = "";
                for (int i = 0; i < params.length; i++) {
                    String[] keyValue = params[i].split("=");
                    String key = keyValue[0];
                    String value;
                    // A token without = gets an empty value. For fallback, an empty value means
                    // enabled, because only the exact string 0 disables it. In a=b=c only b is
                    // kept.
                    if (keyValue.length > 1) {
                        value = keyValue[1];
                    } else {
                        value = "";
                    }
                    if (key.equals("server")) {
                        message = message + "SET server to " + value + "\n";
                        StringUtils.settings.putString("server", value);
                    } else if (key.equals("fallback")) {
                        boolean enabled = !value.equals("0");
                        if (enabled) {
                            message = ConstantUtils.concatTwo(message, "Enable connection fallback\n");
                        } else {
                            message = ConstantUtils.concatTwo(message, "Disable connection fallback\n");
                        }
                        SettingsStore settings = StringUtils.settings;
                        settings.putBoolean("enable_http_tunnel_fallback", enabled);
                        settings.putBoolean("enable_proxy_error_fallback", enabled);
                    } else if ((LemonUtilities.isDevBuild() || LemonUtilities.isBetaBuild()) && key.equals("wasabi-dev")) {
                        boolean useDevHost = value.equals("1");
                        message = message + "Set wasabi host to " + (useDevHost ? "dev" : "production");
                        SharedPreferences.Editor editor = getApplicationContext()
                                .getSharedPreferences("webapp_store", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("dev_host", useDevHost);
                        editor.apply();
                    }
                }
            } else if (command.startsWith("query?")) {
                // substring(6) drops query?. Each remaining token names a value to report, and
                // unknown names add nothing.
                String[] params = command.substring(6).split("&");
                message = "";
                for (String key : params) {
                    if (key.equals("server")) {
                        String server = StringUtils.settings.prefs.getString("server", "");
                        // An empty stored server is reported as LBS, matching the reset message
                        // below.
                        if (server.length() <= 0) {
                            server = "LBS";
                        }
                        message = message + "server=" + server + "\n";
                    } else if (key.equals("version")) {
                        // A failed version lookup is ignored, and that line is left out of the
                        // message.
                        try {
                            message = message + "version="
                                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "\n";
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (command.startsWith("reset")) {
                StringUtils.settings.putString("server", "");
                StringUtils.settings.putBoolean("BdebugConnection", false);
                message = "RESET server to default value (LBS)\n";
            } else if (command.startsWith("debug")) {
                StringUtils.settings.putBoolean("BdebugConnection", true);
                message = "Enable debug connection mode. Please force close and restart Puffin.\n";
            } else if (command.startsWith("log")) {
                View view = new LogOverlayView(this);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = -1;
                params.height = -1;
                ((WindowManager) view.getContext().getSystemService("window")).addView(view, params);
            } else if (command.startsWith("setting")) {
                new DebugSettingsDialog(this).show();
            } else {
                if (command.startsWith("test_java_crash")) {
                    // throw null raises a NullPointerException, so this command crashes the app.
                    throw null;
                }
                if (command.startsWith("disable-secure")) {
                    // Replaces the activity's intent with one that carries only the extra
                    // disable-secure=true.
                    Intent intent = new Intent();
                    intent.putExtra("disable-secure", true);
                    setIntent(intent);
                    message = "Enable screenshot";
                }
            }
            // Commands that produce no text, such as log and setting, show no alert.
            if (message.length() > 0) {
                new DialogBuilder(this).setTitle("Example Browser").setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(message).setPositiveButton(R.string.alert_dialog_ok, null).show();
            }
            SettingsStore settings = StringUtils.settings;
            int newTabMode;
            // A forced start page, or a new_tab_mode that maps to 0, is treated as mode 2, which
            // returns about:startpage.
            if (LemonUtilities.isStartPageForced()
                    || (newTabMode = ConstantUtils.openTabModeValueOf(settings.prefs.getString("new_tab_mode", "START_PAGE"))) == 0) {
                newTabMode = 2;
            }
            if (newTabMode == 2) {
                url = "about:startpage";
            } else {
                String defaultHomePage = LemonUtilities.appContext.getString(R.string.default_homepage);
                url = settings.prefs.getString("set_home_page", defaultHomePage);
            }
        } else if (url.equals("puffin://connection_log")) {
            new ConnectionLogTask(this).execute(new Void[0]);
        }
        return url;
    }

    /**
     * Pops the top overlay fragment when one exists. popBackStack is asynchronous, and
     * onBackStackChanged reactivates the tab content once the stack is empty.
     */
    public final void dismissOverlayFragment() {
        if (hasBackStackEntries()) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.global_view);
            if (currentFragment != null) {
                PageFragment pageFragment = (PageFragment) currentFragment;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    /**
     * Shows a full-screen dialog aligned to the bottom. Its only content is a fresh PuffinWebView,
     * not observed by MainView, which loads serviceUrl with the dialog's hashCode as its page id.
     * The activity is its show and dismiss listener, so loading drops while the dialog is open and
     * held-back page dialogs appear when it closes.
     */
    public final void showChestnutMenu(String serviceUrl) {
        ChestnutMenuDialog chestnutMenuDialog = new ChestnutMenuDialog(this,
                R.style.ChestnutMenuDialog);
        chestnutMenuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        chestnutMenuDialog.getWindow().setGravity(Gravity.BOTTOM);
        PuffinWebView createWebView = createWebView(false);
        chestnutMenuDialog.webView = createWebView;
        createWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chestnutMenuDialog.setContentView(createWebView);
        chestnutMenuDialog.eventBus = EventBus.get(this);
        createWebView.loadPage(chestnutMenuDialog.hashCode(), serviceUrl);
        chestnutMenuDialog.setOnShowListener(this);
        chestnutMenuDialog.setOnDismissListener(this);
        chestnutMenuDialog.show();
    }

    /**
     * Once mJuryDialog is set, later calls return without showing anything, so the dialog is built
     * at most once per activity. The optional dismiss listener is set before show(), and the yes
     * and no click listeners after it.
     */
    public final void showJuryDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (mJuryDialog != null) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.jury_rating_dialog, null);
        View findViewById = inflate.findViewById(R.id.jury_yes_button);
        View findViewById2 = inflate.findViewById(R.id.jury_no_button);
        mJuryDialog = new DialogBuilder(this).setView(inflate).setCancelable(false).create();
        if (onDismissListener != null) {
            mJuryDialog.setOnDismissListener(onDismissListener);
        }
        mJuryDialog.show();
        findViewById.setOnClickListener(new ClickListener2(4, this));
        findViewById2.setOnClickListener(new ClickListener(5, this));
    }

    /**
     * Builds two parallel arrays from the engine list, with the id and name of each engine at the
     * same index. One radio button per name is added in that order, so the Nth button matches
     * strArr[N]. The check listener gets the ok button, and the ok button's handler gets the ids.
     * Like the jury dialog, it is built at most once per activity.
     */
    public final void showSearchEngineDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (mSearchEngineDialog != null) {
            return;
        }
        ArrayList engines = StringUtils.searchEngines.getSearchEngines();
        String[] strArr = new String[engines.size()];
        String[] strArr2 = new String[engines.size()];
        for (int i = 0; i < engines.size(); i++) {
            strArr[i] = SearchEngineManager.getField((String) engines.get(i), "id");
            strArr2[i] = SearchEngineManager.getField((String) engines.get(i), "name");
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.search_engine_dialog, null);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio_group);
        View findViewById = inflate.findViewById(R.id.ok_button);
        for (int i2 = 0; i2 < strArr2.length; i2++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setPadding((int) LemonUtilities.dpToPx(10), (int) LemonUtilities.dpToPx(10),
                    0, (int) LemonUtilities.dpToPx(10));
            radioButton.setText(strArr2[i2]);
            radioButton.setTextSize(16.0f);
            radioButton.setTextColor(-16579837);
            radioGroup.addView(radioButton);
        }
        mSearchEngineDialog = new DialogBuilder(this).setView(inflate).setCancelable(false).create();
        if (onDismissListener != null) {
            mSearchEngineDialog.setOnDismissListener(onDismissListener);
        }
        mSearchEngineDialog.show();
        radioGroup.setOnCheckedChangeListener(new CheckedListener(this, findViewById));
        findViewById.setOnClickListener(new SearchEngineClickListener(this, strArr));
    }

    /**
     * Empty hook. Subclasses may override it because it is neither final nor private.
     */
    public void onTabsLoaded() {
    }

    /**
     * Shows WelcomeDialogFragment as non-cancelable with the tag welcome. Setting mWelcomeDialog
     * before show() makes any later call return early.
     */
    public final void showWelcomeDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (mWelcomeDialog != null) {
            return;
        }
        WelcomeDialogFragment welcomeDialogFragment = new WelcomeDialogFragment();
        welcomeDialogFragment.dismissListener = onDismissListener;
        welcomeDialogFragment.setCancelable(false);
        mWelcomeDialog = welcomeDialogFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        welcomeDialogFragment.show(fragmentManager, "welcome");
    }

    /**
     * IncognitoActivity is started as an explicit component in another package. If startActivity
     * throws, for example because no such activity exists, a DownloadAppDialog registered on the
     * event bus is shown instead. Any other name starts the first activity in this package whose
     * class name contains str. No match, or any exception, does nothing.
     */
    public final void launchActivityByName(String str) {
        if (str.equals("IncognitoActivity")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.fenvoro.puffinIncognito", "com.fenvoro.app.LemonActivity");
            try {
                startActivity(intent);
            } catch (Exception e) {
                DownloadAppDialog downloadAppDialog = new DownloadAppDialog(this,
                        android.R.style.Theme_Translucent_NoTitleBar);
                downloadAppDialog.setContentView(R.layout.download_app_dialog);
                downloadAppDialog.findViewById(R.id.google_play).setOnClickListener(downloadAppDialog);
                (downloadAppDialog.eventBus = EventBus.get(this)).register(downloadAppDialog);
                downloadAppDialog.show();
            }
            return;
        }
        try {
            ActivityInfo[] activityInfoArr = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities;
            for (int i = 0; i < activityInfoArr.length; i++) {
                // indexOf is a substring test, so a name also matches any longer class name that
                // contains it. The first match in the returned array wins.
                if (activityInfoArr[i].name.indexOf(str) != -1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, null, this,
                            Class.forName(activityInfoArr[i].name)));
                    return;
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Keeps the unmodified context for getSystemService and passes the density-adjusted one to the
     * superclass.
     */
    @Override
    public final void attachBaseContext(Context context) {
        this.mBaseContext = context;
        super.attachBaseContext(applyForcedDensity(context));
    }

    /**
     * Runs after each push and pop. When the stack becomes empty, the current content is
     * reactivated and focused, loading is set, and the page's held-back dialogs are shown. At any
     * other depth, loading is cleared.
     */
    @Override
    public final void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            TabContent tabContent = mTabManager.getCurrentView();
            if (tabContent != null) {
                tabContent.setActive(true);
                tabContent.requestFocus();
            }
            TabPageListener tabPageListener = mTabPageListener;
            tabPageListener.loading = true;
            TabContent activeContent = tabPageListener.activity.mTabManager.getCurrentView();
            PuffinPage page;
            if (activeContent instanceof PuffinPage) {
                page = (PuffinPage) activeContent;
            } else {
                page = null;
            }
            if (page != null) {
                // Show the dialogs that were held back while an overlay was visible.
                ArrayList pendingDialogs = page.pendingDialogs;
                for (Dialog dialog : (ArrayList<Dialog>) pendingDialogs) {
                    dialog.show();
                }
                pendingDialogs.clear();
            }
        } else {
            mTabPageListener.loading = false;
        }
    }

    /**
     * Turns hardware shortcuts into tab commands. Only the first ACTION_DOWN of a press counts
     * (repeat count 0), and nothing is mapped while an overlay fragment is open. Command 0 falls
     * through to the superclass. Every other command consumes the event even when it does nothing,
     * such as selecting a tab that does not exist.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0 &&
                !hasBackStackEntries()) {
            TabManager tabManager = mTabManager;
            Tab tab = tabManager.getTab(tabManager.currentIndex);
            int size = mTabManager.tabs.size();
            boolean isStartPage = tab != null && StartPageSettings.isStartPageUrl(tab.getUrl());
            int modifiers = keyEvent.getModifiers();
            int keyCode = keyEvent.getKeyCode();
            // Maps the shortcut to a command; 14 and above select the tab at (command - 14).
            int command;
            // The Ctrl branch applies only when every set modifier bit lies inside 0x7000.
            // Otherwise the press goes on to the tests below.
            if (keyEvent.isCtrlPressed() && (modifiers & ~0x7000) == 0) {
                if (keyCode == 61 || keyCode == 93 || keyCode == 147 && !keyEvent.isNumLockOn()) {
                    command = 7;
                } else if (keyCode == 92 || keyCode == 153 && !keyEvent.isNumLockOn()) {
                    command = 6;
                } else if (keyCode == 34) {
                    command = 9;
                } else if (keyCode == 40) {
                    command = 8;
                } else if (keyCode == 46) {
                    command = 3;
                } else if (keyCode == 48) {
                    command = 4;
                } else if (keyCode == 51 || keyCode == 134) {
                    command = 5;
                } else if (keyCode == 44) {
                    command = 10;
                } else if (keyCode < 8 || keyCode > 15) {
                    if (keyCode >= 145 && keyCode <= 152 && keyEvent.isNumLockOn()) {
                        // Keys 145 to 152 with Num Lock on map to commands 14 to 21, which select
                        // tabs 0 to 7. For example, 145 - 131 = 14 selects the first tab.
                        command = keyCode - 131;
                    } else if (keyCode != 16 && (keyCode != 153 || !keyEvent.isNumLockOn())) {
                        command = 0;
                    } else {
                        // Key 16, or key 153 with Num Lock on, gives command 13, which selects the
                        // last tab.
                        command = 13;
                    }
                } else {
                    // Keys 8 to 15 map to commands 14 to 21: 8 + 6 = 14 selects tab 0, and 15 + 6
                    // = 21 selects tab 7.
                    command = keyCode + 6;
                }
            } else if (!keyEvent.isAltPressed() || (modifiers & ~0x32) != 0) {
                // Ctrl+Shift with modifiers inside 0x70c1 maps only key 61, to command 6 (previous
                // tab).
                if (keyEvent.isCtrlPressed() && keyEvent.isShiftPressed() && (modifiers & ~0x70c1) == 0) {
                    if (keyCode == 61) {
                        command = 6;
                    } else {
                        command = 0;
                    }
                } else if (modifiers == 0) {
                    if (keyCode == 131) {
                        command = 12;
                    } else if (keyCode == 133) {
                        command = 9;
                    } else if (keyCode == 135) {
                        command = 3;
                    } else if (keyCode == 82) {
                        command = 11;
                    } else {
                        command = 0;
                    }
                } else {
                    command = 0;
                }
            } else if (keyCode < 8 || keyCode > 15) {
                if (keyCode >= 145 && keyCode <= 152 && keyEvent.isNumLockOn()) {
                    command = keyCode - 131;
                } else if (keyCode != 16 && (keyCode != 153 || !keyEvent.isNumLockOn())) {
                    if (keyCode == 21) {
                        command = 1;
                    } else if (keyCode == 22) {
                        command = 2;
                    } else if (keyCode == 32) {
                        command = 8;
                    } else {
                        command = 0;
                    }
                } else {
                    command = 13;
                }
            } else {
                command = keyCode + 6;
            }
            // Commands 1 to 13 act on the current tab or post events. Command 14 and above select
            // a tab by index.
            switch (command) {
                case 1:
                    // tab is the current tab and is null when the manager has none, so each case
                    // that uses it checks first.
                    if (tab != null) {
                        tab.goBack();
                    }
                    return true;
                case 2:
                    if (tab != null) {
                        String nextUrl = tab.navHistory.getNextUrl();
                        // At the last entry there is nothing to go forward to.
                        if (nextUrl == null) {
                            return true;
                        }
                        PuffinPage page = tab.ensurePage();
                        page.eventBus.post(new NavigateForwardEvent());
                        page.setNavigationType(1);
                        page.removeCrashView();
                        tab.loadUrl(nextUrl);
                    }
                    return true;
                case 3:
                    if (tab != null) {
                        TabContent activeView = tab.activeView;
                        if (activeView == null) {
                            tab.reload();
                        } else {
                            activeView.reload();
                        }
                    }
                    return true;
                case 4:
                    mTabManager.openHomePage();
                    return true;
                case 5:
                    if (tab != null) {
                        int index = mTabManager.indexOfTabId(tab.tabId);
                        if (index >= 0) {
                            mTabManager.closeTab(index);
                        }
                    }
                    return true;
                case 6:
                    if (tab != null) {
                        // Wraps backwards: with 3 tabs at index 0, (0 + 3 - 1) % 3 = 2 selects the
                        // last tab. size is at least 1 here because tab is non-null.
                        mTabManager.selectTab((mTabManager.currentIndex + size - 1) % size);
                    }
                    return true;
                case 7:
                    if (tab != null) {
                        // Wraps forwards: index 2 of 3 gives (2 + 1) % 3 = 0.
                        mTabManager.selectTab((mTabManager.currentIndex + 1) % size);
                    }
                    return true;
                case 8:
                    showEditUrlDialog(null);
                    return true;
                case 9:
                    // Toolbar actions 8 and 7 are posted only for an ordinary page, not the start
                    // page.
                    if (tab != null && !isStartPage) {
                        mEventBus.post(new ToolbarAction(8));
                    }
                    return true;
                case 10:
                    if (tab != null && !isStartPage) {
                        mEventBus.post(new ToolbarAction(7));
                    }
                    return true;
                case 11:
                    mEventBus.post(new NewTabEvent());
                    return true;
                case 12:
                    mEventBus.post(new ToolbarAction(18));
                    return true;
                case 13:
                    if (size > 0) {
                        mTabManager.selectTab(size - 1);
                    }
                    return true;
                default:
                    if (command >= 14) {
                        int tabIndex = command - 14;
                        // An index past the last tab is ignored, but the key is still consumed.
                        if (tabIndex >= 0 && tabIndex < size) {
                            mTabManager.selectTab(tabIndex);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onPivotChanged() {
        // Called when the browser client reports a pivot change, since the activity registers
        // itself with addPivotListener in onCreate.
        mMainView.webPageToolbar.refreshSearchTags();
    }

    @Override
    public final void refreshToolbar() {
        mMainView.webPageToolbar.updateTitle();
    }

    /**
     * Print service requests go to the context from attachBaseContext, which has no density
     * wrapper. Every other name uses the normal lookup.
     */
    @Override
    public final Object getSystemService(String str) {
        if (str.equals(Context.PRINT_SERVICE)) {
            return mBaseContext.getSystemService(str);
        }
        return super.getSystemService(str);
    }

    /**
     * Looks up a page by id across all tabs. A null result is passed through.
     */
    @Override
    public final PuffinPage getPageAt(int i) {
        return mTabManager.findPageById(i);
    }

    @Override
    public final TabPageListener getTabPageListener() {
        return mTabPageListener;
    }

    /**
     * Handles three request codes. 4 opens the URL editor filled with a speech result, 5 loads a
     * scanned code's contents into the current tab, and 9 imports a chosen file through
     * TabInfoTask. A result of -1 is the platform's RESULT_OK. Other request codes go to the
     * superclass.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 4) {
            if (i2 == -1 && intent != null) {
                // Takes the first entry of the speech results list, which must then hold at least
                // one entry.
                showEditUrlDialog(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
            }
        } else if (i == 5) {
            // Null contents load nothing.
            String str = IntentIntegrator.parseActivityResult(i2, intent).getContents();
            if (str != null) {
                mTabManager.loadUrlInCurrentTab(str);
            }
        } else if (i == 9) {
            // The timeout is set before the result code is checked, so it applies even when the
            // file picker was cancelled.
            BrowserClient.instance.timeoutMs = 5000;
            if (i2 == -1) {
                DownloadController bookmarks = StringUtils.bookmarkController;
                Uri data = intent.getData();
                DeferredTask callback = new DeferredTask(8, this);
                try {
                    // The stream is opened through the content resolver of the context in the
                    // controller's first slot. If opening fails, a toast is shown and nothing is
                    // imported.
                    InputStream stream = ((Context) bookmarks.first).getContentResolver().openInputStream(data);
                    new TabInfoTask(bookmarks, stream, callback).execute(new Void[0]);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.cannot_open_file, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Posts a ConfigChangedEvent only when the orientation differs from the one last seen. While
     * paused or stopped (state 5 or 6), the event is parked instead, replacing any older one, for
     * onStart to post. mOrientation is updated either way, and onStart reads it again.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        int previousOrientation = configuration.orientation;
        super.onConfigurationChanged(configuration);
        applyForcedDensity(this);
        int i = mMainView.getResources().getConfiguration().orientation;
        int i2 = configuration.orientation;
        if (mOrientation != i2) {
            ConfigChangedEvent configChangedEvent = new ConfigChangedEvent();
            int state = mActivityState;
            if (state != 5 && state != 6) {
                mEventBus.post(configChangedEvent);
            } else {
                mPendingConfigEvent = configChangedEvent;
            }
            mOrientation = configuration.orientation;
        }
    }

    /**
     * Order matters here. The TabManager, its weak reference and ImeState must exist before
     * MainView is built from them. setContentView and ButterKnife.bind must run before MainView is
     * added to mWebView, and MainView must exist before it joins browserClient's tab listeners.
     * Restore is enabled on the manager only when allowsSplitScreen() is false and the feature
     * allows it. The input-device and back stack listeners are registered last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(getThemeResId());
        mEventBus = EventBus.get(this);
        TabPageListener tabPageListener = new TabPageListener();
        tabPageListener.loading = true;
        tabPageListener.activity = this;
        tabPageListener.eventBus = EventBus.get(this);
        mTabPageListener = tabPageListener;
        mTabManager = new TabManager(this, allowsSplitScreen(),
                !allowsSplitScreen() && LemonUtilities.getFeatures().isRestoreEnabled(), this);
        mTabManagerRef = new WeakReference<>(mTabManager);
        ImeState imeState = new ImeState();
        imeState.handler = new Handler();
        imeState.callback = new CallbackRunnable(7, imeState);
        imeState.eventBus = EventBus.get(this);
        mImeState = imeState;
        mHandler = new Handler();
        // Thumbnail width and height in pixels, read once from dimension resources.
        mThumbnailWidth = getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
        mThumbnailHeight = getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        mSavedState = bundle;
        setContentView(R.layout.lemon_activity);
        ButterKnife.bind(this, getWindow().getDecorView());
        mActivityHelper = new ActivityHelper(this);
        MainView mainView = mMainView = new MainView(this, mActivityHelper, mTabManagerRef, mImeState);
        this.mWebView.addView(mainView);
        FrameLayout frameLayout = findViewById(R.id.lemon_activity_bottom_view);
        Display display = getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();
        browserClient.tabListeners.addObserver(mMainView);
        browserClient.addPivotListener(this);
        findViewById(R.id.global_view).addOnLayoutChangeListener(
                new LayoutChangeListener(this, 0));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new VisibilityListener(this));
        Configuration configuration = getResources().getConfiguration();
        float density = getResources().getDisplayMetrics().density;
        int screenLayout = configuration.screenLayout;
        // Passes the saved video_filtering flag, default false, to BrowserClient.runScf before the
        // premium controller is set up.
        BrowserClient.runScf(StringUtils.settings.prefs.getBoolean("video_filtering", false));
        mPremiumController = new PremiumController(this);
        mPremiumController.configureGpiapEndpoint();
        mActivityState = 2;
        getWindow().setBackgroundDrawable(null);
        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        inputManager.registerInputDeviceListener(this, mHandler);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
    }

    /**
     * Tears down in this order: it stops input-device callbacks, marks the manager destroyed,
     * releases every tab and detaches it from the activity, and empties the page holder. It then
     * cancels pending progress-bar and activity handler messages and drops this activity's cached
     * PuffinWebView. The process is killed only after super.onDestroy(), and only when a
     * FinishEvent set mKillOnDestroy.
     */
    @Override
    public void onDestroy() {
        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        inputManager.unregisterInputDeviceListener(this);
        TabManager tabManager = mTabManager;
        tabManager.destroyed = true;
        for (Tab tab : (ArrayList<Tab>) tabManager.tabs) {
            Objects.toString(tab);
            tab.release(true);
            tab.activity = null;
        }
        tabManager.tabs.clear();
        MainView mainView = mMainView;
        mainView.mPageHolder.removeAllViews();
        mainView.mProgressBar.handler.removeCallbacksAndMessages(null);
        mActivityState = 7;
        browserClient.pivotListeners.removeObserver(this);
        browserClient.tabListeners.removeObserver(mMainView);
        SimpleArrayMap webViews = TabSlot.viewCache;
        // TabSlot.viewCache is keyed by activity. A cached view is unregistered before its entry
        // is removed.
        PuffinWebView orDefault = (PuffinWebView) webViews.getOrDefault(this, null);
        if (orDefault != null) {
            orDefault.unregister();
        }
        webViews.remove(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mKillOnDestroy) {
            LemonUtilities.killProcess();
        }
    }

    /**
     * Dismiss listener for the menu, service and all-tabs dialogs. It sets loading again and
     * shows, then clears, the dialogs the current page held back while covered. These are the same
     * steps onBackStackChanged takes at an empty stack.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TabPageListener tabPageListener = mTabPageListener;
        tabPageListener.loading = true;
        TabContent activeContent = tabPageListener.activity.mTabManager.getCurrentView();
        PuffinPage page;
        if (activeContent instanceof PuffinPage) {
            page = (PuffinPage) activeContent;
        } else {
            page = null;
        }
        if (page != null) {
            ArrayList pendingDialogs = page.pendingDialogs;
            for (Dialog dialog : (ArrayList<Dialog>) pendingDialogs) {
                dialog.show();
            }
            pendingDialogs.clear();
        }
    }

    /**
     * Opens the all-tabs dialog unless one is already showing. allowsSplitScreen() is passed as
     * its isIncognito flag. The dialog and its AllTabsView reach the manager only through
     * mTabManagerRef.
     */
    @EventSubscriber
    public void onEvent(AllTabsEvent allTabsEvent) {
        Reference reference = mAllTabsDialogRef;
        if (reference == null || reference.get() == null || !((AllTabsDialog) mAllTabsDialogRef.get()).isShowing()) {
            mTabManager.fetchCurrentHistory().notifyChanged();
            boolean isIncognito = allowsSplitScreen();
            WeakReference tabManagerRef = mTabManagerRef;
            AllTabsDialog allTabsDialog = new AllTabsDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            allTabsDialog.isIncognito = isIncognito;
            allTabsDialog.tabManagerRef = tabManagerRef;
            allTabsDialog.allTabsView = new AllTabsView(this, isIncognito, tabManagerRef);
            FrameLayout contentLayout = new FrameLayout(this);
            allTabsDialog.contentLayout = contentLayout;
            contentLayout.addView(allTabsDialog.allTabsView);
            allTabsDialog.setContentView(contentLayout);
            allTabsDialog.eventBus = EventBus.get(this);
            mAllTabsDialogRef = new WeakReference<>(allTabsDialog);
            allTabsDialog.setOnShowListener(this);
            allTabsDialog.setOnDismissListener(this);
            allTabsDialog.show();
        }
    }

    /**
     * Any added, changed or removed device triggers a full rescan in checkInputDevices.
     */
    @Override
    public final void onInputDeviceAdded(int i) {
        checkInputDevices();
    }

    @Override
    public final void onInputDeviceChanged(int i) {
        checkInputDevices();
    }

    @Override
    public final void onInputDeviceRemoved(int i) {
        checkInputDevices();
    }

    /**
     * For Back (key 4): while an overlay fragment is open, the down event is consumed without
     * tracking. Otherwise startTracking is called first, so onKeyUp can act on the release. Find
     * in page or a fullscreen page then consumes the event. Other keys and ordinary Back presses
     * go to the superclass.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            if (hasBackStackEntries()) {
                return true;
            }
            keyEvent.startTracking();
            if (mMainView.isFindInPageVisible()) {
                return true;
            }
            TabManager tabManager = mTabManager;
            Tab tab = tabManager.getTab(tabManager.currentIndex);
            TabContent activeView;
            PuffinPage puffinPage;
            if (tab != null && (activeView = tab.activeView) instanceof PuffinPage) {
                puffinPage = (PuffinPage) activeView;
            } else {
                puffinPage = null;
            }
            if (puffinPage != null && puffinPage.inFullscreen) {
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Handles the release of Back and consumes it on every path. An open overlay fragment is
     * popped first. Otherwise only a tracked, uncancelled press acts: it closes find in page, or
     * leaves fullscreen through dismissFlashTheater, or, when connected, steps back or closes a
     * background tab. Failing those, the exit step runs.
     */
    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyUp(i, keyEvent);
        }
        if (hasBackStackEntries()) {
            dismissOverlayFragment();
            return true;
        }
        keyEvent.isTracking();
        keyEvent.isCanceled();
        if (keyEvent.isTracking() && !keyEvent.isCanceled()) {
            if (mMainView.isFindInPageVisible()) {
                MainView mainView = mMainView;
                if (mainView.isFindInPageVisible() && mainView.isFindInPageVisible()) {
                    mainView.setFindInPageVisible(false);
                }
            } else {
                TabManager tabManager = mTabManager;
                Tab tab = tabManager.getTab(tabManager.currentIndex);
                TabContent activeView;
                PuffinPage puffinPage;
                if (tab != null && (activeView = tab.activeView) instanceof PuffinPage) {
                    puffinPage = (PuffinPage) activeView;
                } else {
                    puffinPage = null;
                }
                if (puffinPage != null && puffinPage.inFullscreen) {
                    mMainView.dismissFlashTheater();
                } else {
                    // While connected (state 2), Back first goes back within the tab if it can.
                    // Otherwise it closes a tab that was opened in the background. Only then does
                    // it fall through to the double-press exit.
                    if (browserClient.connectionState == 2) {
                        if (tab != null) {
                            TabContent tabView = tab.activeView;
                            boolean slotCanGoBack;
                            if (tabView != null) {
                                TabSlot slot = tab.startPageView;
                                // The start page can step back only when it is the view currently
                                // showing and canGoBackInPage() reports an earlier page.
                                slotCanGoBack = tabView == slot && slot.canGoBackInPage();
                            } else {
                                slotCanGoBack = false;
                            }
                            // An index above 0 means earlier entries exist; for example, index 2
                            // has entries 0 and 1 behind it.
                            if (slotCanGoBack || tab.navHistory.mCurrentIndex > 0) {
                                // The active tab is fetched and tested again before goBack. The
                                // press is consumed even if this second check fails.
                                Tab activeTab = mTabManager.getTab(mTabManager.currentIndex);
                                if (activeTab != null) {
                                    TabContent activeTabView = activeTab.activeView;
                                    boolean activeCanGoBack;
                                    if (activeTabView != null) {
                                        TabSlot slot = activeTab.startPageView;
                                        activeCanGoBack = activeTabView == slot && slot.canGoBackInPage();
                                    } else {
                                        activeCanGoBack = false;
                                    }
                                    if (activeCanGoBack || activeTab.navHistory.mCurrentIndex > 0) {
                                        activeTab.goBack();
                                    }
                                }
                                return true;
                            }
                        }
                        if (tab != null && tab.openInBackground) {
                            int indexOf = mTabManager.tabs.indexOf(tab);
                            // The tab is removed by its list position, found with indexOf.
                            mTabManager.closeTab(indexOf);
                            return true;
                        }
                    }
                    if (!mBackPressedOnce) {
                        mBackPressedOnce = true;
                        // mBackPressedOnce stays set until something clears it. While it is set,
                        // the next release here calls moveTaskToBack(true), which sends the task
                        // behind others without finishing the activity.
                        mHandler.postDelayed(new DelayedActionRunnable(this, 0), 2000L);
                        Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                    } else {
                        moveTaskToBack(true);
                    }
                }
            }
        }
        return true;
    }

    /**
     * While the activity is stopped, the intent is parked, replacing any earlier one, for onStart
     * to replay. A consumed intent closes the overlay fragment, the all-tabs dialog and the menu,
     * and posts NewIntentEvent and then IntentHandledEvent. An intent that is not consumed changes
     * nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (mActivityState == 6) {
            mPendingIntent = intent;
        } else if (handleIntent(intent)) {
            dismissOverlayFragment();
            Reference reference = mAllTabsDialogRef;
            if (reference != null && reference.get() != null && ((AllTabsDialog) mAllTabsDialogRef.get()).isShowing()) {
                ((AllTabsDialog) mAllTabsDialogRef.get()).dismiss();
            }
            mEventBus.post(new NewIntentEvent());
            dismissMenuDialog();
            mEventBus.post(new IntentHandledEvent());
        }
    }

    @Override
    public void onPause() {
        // MainView stops receiving browserClient resume callbacks while paused. onResume adds it
        // back.
        mActivityState = 5;
        browserClient.resumeObservers.removeObserver(mMainView);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-runs the input-device check on each resume, then queues a ThreadTask on the UI
        // thread.
        super.onResume();
        mActivityState = 4;
        checkInputDevices();
        browserClient.resumeObservers.addObserver(mMainView);
        ThreadUtils.postOnUiThread(new ThreadTask(4, this));
    }

    /**
     * Counterpart of onDismiss: it clears loading while a dialog that uses this listener is
     * visible.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        mTabPageListener.loading = false;
    }

    /**
     * Passes the weak manager reference to the progress bar, the toolbar and ProgressTracker. It
     * registers this activity, the premium controller and the view subscribers on their buses, and
     * in terminal mode adjusts the secure keyboard setting. mActivityState is already 3 when the
     * pending config event, intent and fragment are replayed, so onNewIntent and
     * showEditUrlFragment act at once instead of parking them again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mOrientation = getResources().getConfiguration().orientation;
        mActivityState = 3;
        MainView mainView = mMainView;
        WeakReference tabManagerRef = mTabManagerRef;
        mainView.mProgressBar.setActiveTabProvider(tabManagerRef);
        mainView.webPageToolbar.setTabManager(tabManagerRef);
        ProgressTracker.getInstance().activeTabProvider = tabManagerRef;
        mEventBus.register(this);
        EventBus.get(LemonUtilities.appContext).register(mPremiumController);
        mHandler.post(new MultiTaskRunnable(11, this));
        mMainView.updateToolbars();
        EventBus viewEventBus = mMainView.eventBus;
        viewEventBus.register(mMainView);
        viewEventBus.register(mMainView.mProgressBar);
        WebPageToolbar toolbar = mMainView.webPageToolbar;
        toolbar.eventBus.register(toolbar);
        mMainView.handler.post(new MultiTaskRunnable(8, mMainView));
        if (LemonUtilities.isTerminalMode()) {
            if (LemonUtilities.isAtLeastSdk(21)) {
                // Hide the on-screen keyboard while a hardware keyboard is attached.
                if (mSavedImeSetting == -1) {
                    try {
                        mSavedImeSetting = Settings.Secure.getInt(getContentResolver(),
                                "show_ime_with_hard_keyboard");
                    } catch (Exception e) {
                        mSavedImeSetting = 1;
                    }
                }
                // Only a nonzero setting needs changing. Without WRITE_SECURE_SETTINGS a toast is
                // shown and the saved value resets to -1, so onStop writes nothing back and the
                // next start tries again.
                if (mSavedImeSetting != 0) {
                    if (!PermissionRequester.hasPermissions(this, new String[]
                            {"android.permission.WRITE_SECURE_SETTINGS"})) {
                        Toast.makeText(this,
                                "App needs WRITE_SECURE_SETTINGS permission to hide virtual keyboard.",
                                Toast.LENGTH_LONG).show();
                        mSavedImeSetting = -1;
                    } else {
                        Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", 0);
                    }
                }
            }
        }
        ConfigChangedEvent pendingConfigEvent = mPendingConfigEvent;
        if (pendingConfigEvent != null) {
            mEventBus.post(pendingConfigEvent);
            mPendingConfigEvent = null;
        }
        Intent intent = mPendingIntent;
        if (intent != null) {
            onNewIntent(intent);
            mPendingIntent = null;
        }
        PageFragment pageFragment = mPendingFragment;
        if (pageFragment != null) {
            showEditUrlFragment((EditUrlFragment) pageFragment);
            mPendingFragment = null;
        }
        Reference reference = mAllTabsDialogRef;
        // An all-tabs dialog that is still showing gets window animation resource 0, which turns
        // its window animations off.
        if (reference != null && reference.get() != null && ((AllTabsDialog) mAllTabsDialogRef.get()).isShowing()) {
            ((AllTabsDialog) mAllTabsDialogRef.get()).getWindow().setWindowAnimations(0);
        }
    }

    /**
     * Reverses onStart. It puts back the saved keyboard setting, unregisters every bus subscriber,
     * closes find in page, pauses media capture on all pages and deactivates the current tab. When
     * allowsSplitScreen() is false, the tab manager is written to a parcel that TabInfoTask then
     * saves.
     */
    @Override
    public void onStop() {
        if (LemonUtilities.isTerminalMode() && PermissionRequester.hasPermissions(this, new String[]
                {"android.permission.WRITE_SECURE_SETTINGS"})) {
            if (LemonUtilities.isAtLeastSdk(21)) {
                // Restore the keyboard setting saved in onStart().
                int savedSetting = mSavedImeSetting;
                // Skips 0, which needed no change, and -1, which means nothing was saved or the
                // permission was missing.
                if (!(savedSetting == 0 || savedSetting == -1)) {
                    Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard",
                            mSavedImeSetting);
                    mSavedImeSetting = -1;
                }
            }
        }
        mEventBus.unregister(this);
        EventBus.get(LemonUtilities.appContext).unregister(mPremiumController);
        MainView mainView = mMainView;
        EventBus viewEventBus = mainView.eventBus;
        viewEventBus.unregister(mainView);
        viewEventBus.unregister(mainView.mProgressBar);
        WebPageToolbar toolbar = mainView.webPageToolbar;
        toolbar.eventBus.unregister(toolbar);
        mainView.setFindInPageVisible(false);
        DataUsageTracker.getInstance().refresh();
        for (Tab tab : (ArrayList<Tab>) mTabManager.tabs) {
            PuffinPage webPage = tab.webPage;
            if (webPage != null) {
                webPage.pauseMediaCapturers();
            }
        }
        TabManager tabManager = mTabManager;
        Tab activeTab = tabManager.getTab(tabManager.currentIndex);
        if (activeTab != null) {
            activeTab.setActive(false);
        }
        if (!allowsSplitScreen()) {
            mTabManager.tabs.size();
            mTabManager.toString();
            Parcel parcel = Parcel.obtain();
            mTabManager.writeToParcel(parcel, 0);
            new TabInfoTask(mTabManager, parcel).execute(new Void[0]);
        }
        // State 6 makes later intents and edit-URL fragments wait for onStart.
        mActivityState = 6;
        mMainView.dismissFlashTheater();
        super.onStop();
    }

    /**
     * Maps the trim level to work. Level 10 asks browserClient for trim 1. Other levels up to 20,
     * except 15, set the manager's memory state to false and ask for trim 2. Level 15 and levels
     * above 20 pass (level == 15) to updateMemoryState and ask for trim 0; for example, level 15
     * gives updateMemoryState(true) and trimMemory(0).
     */
    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        Debug.getNativeHeapAllocatedSize();
        if (i <= 20 && i != 15) {
            if (i == 10) {
                browserClient.trimMemory(1);
            } else {
                mTabManager.updateMemoryState(false);
                browserClient.trimMemory(2);
            }
        } else {
            mTabManager.updateMemoryState(i == 15);
            browserClient.trimMemory(0);
        }
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        memoryInfo.getTotalPss();
        Debug.getNativeHeapAllocatedSize();
    }

    /**
     * When z is true, each tab whose page exists and is not keepAlive is released, and tabs
     * without a page are left alone. An ActivityRunnable is queued on the UI thread whether or not
     * z is true.
     */
    @Override
    public final void dismissUploadDialog(boolean z) {
        super.dismissUploadDialog(z);
        if (z) {
            for (int i = 0; i < mTabManager.tabs.size(); i++) {
                Tab currentTab = mTabManager.getTab(i);
                PuffinPage webPage = currentTab.webPage;
                if (webPage != null && !webPage.keepAlive) {
                    currentTab.release(true);
                }
            }
        }
        ThreadUtils.runOnUiThread(new ActivityRunnable(4, this));
    }

    /**
     * Adds the content's view to the page holder at full size only if it has no parent yet, then
     * brings it to the front. If the flash theater is showing, its container is replaced by a new
     * one added on top, so it stays above the page just raised.
     */
    public final void addTabView(TabContent tabContent) {
        MainView mainView = mMainView;
        View pageView = tabContent.getView();
        Objects.toString(pageView);
        if (pageView.getParent() == null) {
            mainView.mPageHolder.addView(pageView, -1, -1);
        }
        mainView.mPageHolder.bringChildToFront(pageView);
        if (mainView.flashTheaterVisible) {
            if (mainView.flashTheaterView != null) {
                mainView.mPageHolder.removeView(mainView.flashTheaterView);
            }
            (mainView.flashTheaterView = new FlashTheaterViewContainer(mainView.getContext(), null)).setDelegate(mainView);
            mainView.mPageHolder.addView(mainView.flashTheaterView, -1, -1);
            mainView.flashTheaterView.bringToFront();
        }
    }

    /**
     * Looks up the current tab's URL in the bookmark database. The first match supplies the id;
     * otherwise a bookmark is added from the tab's URL and title and the returned id is used. The
     * cursor is closed before any add. The edit page then opens in the service dialog, which is
     * told whether the bookmark is new.
     */
    public final void showBookmarkEditor() {
        TabManager tabManager = mTabManager;
        Tab currentTab = tabManager.getTab(tabManager.currentIndex);
        DownloadController bookmarks = StringUtils.bookmarkController;
        String url = currentTab.getUrl();
        Cursor cursor = ((BookmarkDatabase) bookmarks.second).queryByUrl(url);
        BookmarkNode node;
        if (cursor.moveToNext()) {
            node = DownloadController.nodeFromCursor(cursor);
        } else {
            node = null;
        }
        cursor.close();
        int id = node == null
                ? StringUtils.bookmarkController.addBookmark(currentTab.getUrl(), currentTab.getDisplayTitle(), "", 0, -1, false)
                : node.id;
        showChestnutMenu(ChestnutClient.instance.getEditBookmarkUrl(id, node == null));
    }

    @EventSubscriber
    public void onEvent(FinishEvent finishEvent) {
        // finish() only starts teardown. mKillOnDestroy makes onDestroy end the process
        // afterwards.
        finish();
        mKillOnDestroy = true;
    }

    /**
     * Opens the right-hand sliding menu dialog unless one is already showing. The page-specific
     * items get their own section only when the current tab is not a start page. Add-to-homescreen
     * needs API level below 26 or pin-shortcut support, and open-desktop-site appears only outside
     * desktop mode. The menu is told whether the active tab's URL is bookmarked.
     */
    @EventSubscriber
    public void onEvent(NewTabEvent newTabEvent) {
        Reference reference = mMenuDialogRef;
        if (reference == null || reference.get() == null || !((Dialog) mMenuDialogRef.get()).isShowing()) {
            TabManager tabManager = mTabManager;
            Tab activeTab = tabManager.getTab(tabManager.currentIndex);
            SlidingMenu slidingMenu = new SlidingMenu(this, null);
            Tab currentTab = mTabManager.getTab(mTabManager.currentIndex);
            boolean isSystemPage = StartPageSettings.isStartPageUrl(currentTab != null ? currentTab.getUrl() : null);
            MenuItemAdapter menuBuilder = new MenuItemAdapter(this, mTabManager, mMainView);
            menuBuilder.addItem(ToolbarMenuItem.NEW_TAB);
            menuBuilder.addItem(ToolbarMenuItem.HISTORY);
            menuBuilder.addItem(ToolbarMenuItem.DOWNLOADS);
            menuBuilder.addItem(ToolbarMenuItem.BOOKMARKS);
            menuBuilder.addItem(ToolbarMenuItem.READING_LIST);
            ArrayList items = menuBuilder.items;
            ToolbarMenuItem divider = ToolbarMenuItem.DIVIDER;
            // Dividers go straight into the item list instead of through addItem.
            items.add(divider);
            if (!isSystemPage) {
                menuBuilder.addItem(ToolbarMenuItem.FIND_IN_PAGE);
                if (!LemonUtilities.isAtLeastSdk(26)
                        || ((ShortcutManager) getSystemService(ShortcutManager.class)).isRequestPinShortcutSupported()) {
                    menuBuilder.addItem(ToolbarMenuItem.ADD_TO_HOMESCREEN);
                }
                if (!LemonUtilities.isDesktopMode()) {
                    menuBuilder.addItem(ToolbarMenuItem.OPEN_DESKTOP_SITE);
                }
                menuBuilder.addItem(ToolbarMenuItem.THEATER_MODE);
                menuBuilder.addItem(ToolbarMenuItem.CONTROLS);
                menuBuilder.addItem(ToolbarMenuItem.PRINT);
                items.add(divider);
            }
            menuBuilder.addItem(ToolbarMenuItem.RECONNECT_TO_SERVER);
            menuBuilder.addItem(ToolbarMenuItem.SETTINGS);
            menuBuilder.addItem(ToolbarMenuItem.HELP);
            slidingMenu.setAdapter(menuBuilder);
            slidingMenu.setActiveTab(activeTab);
            boolean tabIsBookmarked;
            if (activeTab != null) {
                DownloadController bookmarks = StringUtils.bookmarkController;
                String url = activeTab.getUrl();
                Cursor cursor = ((BookmarkDatabase) bookmarks.second).queryByUrl(url);
                BookmarkNode bookmarkNode = cursor.moveToNext() ? DownloadController.nodeFromCursor(cursor) : null;
                cursor.close();
                tabIsBookmarked = bookmarkNode != null;
            } else {
                tabIsBookmarked = false;
            }
            slidingMenu.setTabIsBookmarked(tabIsBookmarked);
            Dialog menuDialog = new Dialog(this, R.style.RightDialog);
            mMenuDialogRef = new WeakReference<>(menuDialog);
            menuDialog.setContentView(slidingMenu);
            menuDialog.setCancelable(true);
            menuDialog.getWindow().setLayout(LemonUtilities.getDimensionPixelSize(
                    R.dimen.menu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            menuDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
            menuDialog.setOnShowListener(this);
            menuDialog.setOnDismissListener(this);
            menuDialog.show();
        }
    }

    /**
     * Shows the coach mark at most once. The preference is cleared even in terminal mode, where
     * nothing is shown.
     */
    @EventSubscriber
    public void onEvent(CoachMarkEvent coachMarkEvent) {
        if (StringUtils.settings.prefs.getBoolean("coach_mark_page", true)) {
            if (!LemonUtilities.isTerminalMode()) {
                new CoachMarkDialog(this).show();
            }
            StringUtils.settings.putBoolean("coach_mark_page", false);
        }
    }

    @EventSubscriber
    public void onEvent(BookmarkRequestEvent bookmarkRequestEvent) {
        showBookmarkEditor();
    }

    @EventSubscriber
    public void onEvent(AddToReadingListEvent addToReadingListEvent) {
        // Saves the event's title and URL with a fresh timestamp and the flag false; the stale-tab
        // path in restoreTabs passes true instead.
        ReadingListStore readingList = StringUtils.readingList;
        String title = addToReadingListEvent.title;
        long time = new Date().getTime();
        long lastTimestamp = readingList.lastTimestamp;
        // Keep timestamps strictly increasing.
        if (time <= lastTimestamp) {
            time = readingList.lastTimestamp = lastTimestamp + 1L;
        } else {
            readingList.lastTimestamp = time;
        }
        readingList.helper.saveReadingItem(time, title, addToReadingListEvent.url, false);
        Toast.makeText(this, R.string.added_to_reading_list, Toast.LENGTH_SHORT).show();
    }

    @EventSubscriber
    public void onEvent(DismissMenuEvent dismissMenuEvent) {
        dismissMenuDialog();
    }

    /**
     * Builds an add-shortcut dialog for the active tab. A mutable copy of dummy_icon gets either
     * the tab's favicon or a grey rounded square with one letter on it, and the title field is
     * filled with the tab's title. The listener keeps the URL, title field, view and finished icon
     * for the Add button.
     */
    @EventSubscriber
    public void onEvent(AddShortcutEvent addShortcutEvent) {
        TabManager tabManager = mTabManager;
        Tab activeTab = tabManager.getTab(tabManager.currentIndex);
        ShortcutDialogListener shortcutDialogListener = new ShortcutDialogListener();
        View inflate = LayoutInflater.from(this).inflate(R.layout.add_shortcut_view, null);
        shortcutDialogListener.dialogView = inflate;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.favicon);
        EditText editText = (EditText) inflate.findViewById(R.id.title);
        shortcutDialogListener.titleField = editText;
        String url = shortcutDialogListener.url = activeTab.getUrl();
        Bitmap bitmap = activeTab.favicon;
        String host = Uri.parse(url).getHost();
        // Use the main part of the host name as the fallback icon label.
        String shortenDomain;
        if (host == null) {
            shortenDomain = "";
        } else {
            String[] parts = host.split("\\.");
            if (parts.length == 1) {
                shortenDomain = parts[0];
            } else if (parts.length != 2 && parts[parts.length - 1].length() <= 2) {
                shortenDomain = parts[parts.length - 3];
            } else {
                shortenDomain = parts[parts.length - 2];
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bitmap must be mutable for the Canvas below to draw on it.
        options.inMutable = true;
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.dummy_icon, options);
        // The icon box is 18 dp square, placed 15 dp from the left and 10 dp from the top of the
        // bitmap.
        float dimension = getResources().getDisplayMetrics().density * 18.0F;
        float e = LemonUtilities.dpToPx(15);
        float e2 = LemonUtilities.dpToPx(10);
        RectF rectF = new RectF(e, e2, e + dimension, dimension + e2);
        Canvas canvas = new Canvas(decodeResource);
        Paint paint = new Paint();
        if (bitmap == null) {
            float e3 = LemonUtilities.dpToPx(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LemonUtilities.isAtLeastSdk(23)
                    ? LemonUtilities.appContext.getResources().getColor(R.color.puffin_gray_20, null)
                    : LemonUtilities.appContext.getResources().getColor(R.color.puffin_gray_20));
            canvas.drawRoundRect(rectF, e3, e3, paint);
            paint.setColor(-1);
            paint.setTextSize(LemonUtilities.getDimensionPixelSize(R.dimen.shortcutText));
            // Only the first character is drawn. A missing host leaves an empty label.
            if (shortenDomain.length() > 1) {
                shortenDomain = shortenDomain.substring(0, 1);
            }
            Rect rect = new Rect();
            paint.getTextBounds(shortenDomain, 0, shortenDomain.length(), rect);
            // Centres the text: x adds half the spare width to the left edge, and y puts the
            // baseline half the text height below the box centre.
            canvas.drawText(shortenDomain, rectF.left + ((rectF.width() - rect.width()) / 2.0f), rectF.top +
                    ((rectF.height() + rect.height()) /
                            2.0f), paint);
        } else {
            // The favicon is scaled into the same box.
            canvas.drawBitmap(bitmap, (Rect) null, rectF, paint);
        }
        shortcutDialogListener.icon = decodeResource;
        imageView.setImageBitmap(decodeResource);
        editText.setText(activeTab.getDisplayTitle());
        new AlertDialog.Builder(inflate.getContext()).setTitle(R.string.add_shortcut).setView(inflate).setPositiveButton(R.string.add, shortcutDialogListener).setNegativeButton(R.string.alert_dialog_cancel, (DialogInterface.OnClickListener) null).show();
        editText.requestFocus();
        editText.setSelection(0);
    }

    @EventSubscriber
    public void onEvent(SearchEvent searchEvent) {
        showEditUrlDialog(null);
    }

    /**
     * Does nothing when there is no active tab. toOrdinal selects the case, and ordinals without a
     * case do nothing.
     */
    @EventSubscriber
    public void onEvent(ToolbarAction toolbarAction) {
        TabManager tabManager = mTabManager;
        Tab activeTab = tabManager.getTab(tabManager.currentIndex);
        if (activeTab == null) {
            return;
        }
        switch (ConstantUtils.toOrdinal(toolbarAction.action)) {
            case 0: {
                NavigationHistoryInfo history = activeTab.navHistory;
                int currentIndex = history.mCurrentIndex;
                // Moves forward only when a later entry exists: with 4 URLs, indexes 0 to 2 can
                // advance and index 3 cannot.
                if (currentIndex < history.mUrl.length - 1 && currentIndex >= 0) {
                    String nextUrl = history.getNextUrl();
                    PuffinPage page = activeTab.ensurePage();
                    page.eventBus.post(new NavigateForwardEvent());
                    page.setNavigationType(1);
                    page.removeCrashView();
                    activeTab.loadUrl(nextUrl);
                }
                return;
            }
            case 1:
                showBookmarkEditor();
                return;
            case 2: {
                TabContent activeView = activeTab.activeView;
                if (activeView == null) {
                    activeTab.reload();
                } else {
                    activeView.reload();
                }
                return;
            }
            case 3:
                // Cases 3 and 4 mirror each other. The case that matches this activity's
                // allowsSplitScreen() mode opens the home page here; the other launches the other
                // activity by name.
                if (!allowsSplitScreen()) {
                    mTabManager.fetchCurrentHistory().execute(mTabManager::openHomePage);
                } else {
                    launchActivityByName("NormalActivity");
                }
                return;
            case 4:
                if (allowsSplitScreen()) {
                    mTabManager.fetchCurrentHistory().execute(mTabManager::openHomePage);
                } else {
                    launchActivityByName("IncognitoActivity");
                }
                return;
            case 9:
                new ScreenshotTask(this, activeTab).execute(new Void[0]);
                return;
            case 10:
                // While mouse_tutorial is true, the tutorial is shown instead of toggling the
                // mouse pad.
                if (StringUtils.settings.prefs.getBoolean("mouse_tutorial", true)) {
                    MouseTutorialDialog mouseTutorialDialog = new MouseTutorialDialog(this);
                    int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                    // Show without focus first so the dialog keeps the activity's system UI flags.
                    mouseTutorialDialog.getWindow().setFlags(8, 8);
                    mouseTutorialDialog.show();
                    mouseTutorialDialog.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                    mouseTutorialDialog.getWindow().clearFlags(8);
                } else if (mMainView.isMousePadShown()) {
                    mMainView.removeMousePadView();
                } else {
                    mMainView.showMousePad(StringUtils.settings.prefs.getBoolean("mouse_trackpad", false));
                }
                return;
            case 16:
                mTabManager.fetchCurrentHistory().execute(new ExtraAction(this));
                return;
            case 17:
                mTabManager.fetchCurrentHistory().execute(new MouseAction(this));
                return;
            default:
                return;
        }
    }

    /**
     * Starts a MemoryCheckTask when the manager has discarded tabs, then gives focus to the new
     * current content.
     */
    @EventSubscriber
    public void onEvent(ActiveTabChangedEvent activeTabChangedEvent) {
        TabManager tabManager = mTabManager;
        if (tabManager.discardedCount != 0) {
            new MemoryCheckTask(tabManager).execute(new Void[0]);
        }
        TabContent tabContent = mTabManager.getCurrentView();
        if (tabContent != null) {
            tabContent.requestFocus();
        }
    }

    @EventSubscriber
    public void onEvent(OpenUrlEvent openUrlEvent) {
        mTabManager.loadUrlInCurrentTab(openUrlEvent.url);
    }

    /**
     * Maps the page ordinal to a service URL. An unknown ordinal passes null on to
     * showChestnutMenu.
     */
    @EventSubscriber
    public void onEvent(MenuRequestEvent menuRequestEvent) {
        String str;
        switch (ConstantUtils.toOrdinal(menuRequestEvent.page)) {
            case 0:
                str = ChestnutClient.instance.getHistoryUrl();
                break;
            case 1:
                str = ChestnutClient.instance.getBookmarksUrl();
                break;
            case 2:
                str = ChestnutClient.instance.getDownloadUrl();
                break;
            case 3:
                str = ChestnutClient.instance.getSupportUrl();
                break;
            case 4:
                str = ChestnutClient.instance.getSettingsUrl();
                break;
            case 5:
                str = ChestnutClient.instance.getReadingListUrl();
                break;
            default:
                str = null;
                break;
        }
        showChestnutMenu(str);
    }

    /**
     * Theme resource applied in onCreate right after super.onCreate() and before setContentView.
     */
    public abstract int getThemeResId();

    // Intentionally empty; tab state is saved in onStop().
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }
}
