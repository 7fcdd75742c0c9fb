/*
 * Acts as the Java side of one native browser page. Native callbacks arrive as the *NativeCallback
 * methods and become Android UI: dialogs, list menus, a floating selection bar, capture
 * notifications, print jobs, upload progress and a crash panel. Touch, mouse and key input from
 * the app is converted to density-independent units and pushed back through the native methods.
 * Results fan out through seven ObserverLists: the constructor puts the tab listener in six of
 * them, and onBrowserPageDidCreateNativeCallback adds the Tab it builds for a page that is not a
 * new tab. A page is constructed, loaded once by loadInitialPage (from the constructor, setActive
 * or onItemsChanged), attached to its compositor when native creation is reported, and torn down
 * by onBrowserPageWillCloseNativeCallback and destroy.
 */
package com.fenvoro.lemonade;

import J.N;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.citrus.ImeAdapter2;
import com.fenvoro.citrus.SelectionPopupController;
import com.fenvoro.crashReport.CrashReportHolder;
import com.fenvoro.crashReport.CrashReporter;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.components.autofill.AutofillPopup;
import org.chromium.components.autofill.AutofillSuggestion;
import org.chromium.ui.DropdownPopupWindow;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.display.DisplayAndroidManager;

import unnamed.ActivityHelper;
import unnamed.ActivityLinkOpener;
import unnamed.AdSponsorEvent;
import unnamed.AnimationEndListener;
import unnamed.AppComponents;
import unnamed.AuthNegativeListener;
import unnamed.AuthPositiveListener;
import unnamed.BookmarkRequestEvent;
import unnamed.ClickHandler;
import unnamed.ClickListener2;
import unnamed.ClickListener;
import unnamed.CloudProvider;
import unnamed.ColorPickerDialog;
import unnamed.CompositorHolder;
import unnamed.ConstantUtils;
import unnamed.ContextMenuAdapter;
import unnamed.ContextMenuParams;
import unnamed.ContextMenuState;
import unnamed.CrashCounter;
import unnamed.DateTimeDialog;
import unnamed.DelegatingCallback;
import unnamed.DialogActionListener;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.DialogFactory;
import unnamed.DismissableContent;
import unnamed.DispatchRunnable;
import unnamed.DownloadController;
import unnamed.DownloadManagerHolder;
import unnamed.DownloadNotifier;
import unnamed.DownloadPromptDialog;
import unnamed.DownloadRequestInfo;
import unnamed.ElementInfo;
import unnamed.EmptyDialogClickListener;
import unnamed.EventBus;
import unnamed.FeatureFlags;
import unnamed.FindInPageEvent;
import unnamed.HideUiRunnable;
import unnamed.JsAlertDialog;
import unnamed.LemonPrefs;
import unnamed.MainThreadScheduler;
import unnamed.MenuItem;
import unnamed.NavigationEvent;
import unnamed.NotificationChannels;
import unnamed.NotificationIdFactory;
import unnamed.PageAccessCallback;
import unnamed.PageCallbacks;
import unnamed.PageClickListener;
import unnamed.PageCrashView;
import unnamed.PageCreateParams;
import unnamed.PageDialogClickListener;
import unnamed.PageProgressEvent;
import unnamed.PermissionAllowListener;
import unnamed.PermissionCancelListener;
import unnamed.PermissionRequester;
import unnamed.PopupCancelListener;
import unnamed.PopupCheckListener;
import unnamed.PopupClickListener;
import unnamed.PopupListAdapter;
import unnamed.PrintAdapter;
import unnamed.QueryCallable;
import unnamed.ReloadEvent;
import unnamed.RouteDatabase;
import unnamed.RxSchedulers;
import unnamed.SaveImageTask;
import unnamed.SavePasswordRequest;
import unnamed.ScheduledCallback;
import unnamed.ScrollHintHider;
import unnamed.SetColorClickListener;
import unnamed.SqlWhereBuilder;
import unnamed.AddToReadingListEvent;
import unnamed.TabAddedEvent;
import unnamed.TabContent;
import unnamed.TabCountChangedEvent;
import unnamed.TabFindEvent;
import unnamed.TabItemClickListener;
import unnamed.ConnectionObserver;
import unnamed.TabPageListener;
import unnamed.TouchFeedbackView;
import unnamed.UploadHelper;
import unnamed.UploadProgressView;
import unnamed.VideoInfoRunnable;
import unnamed.ViewListener;
import unnamed.ViewSize;

import rx.Single;
import rx.functions.Actions;

public class PuffinPage implements ConnectionObserver, ViewListener, Observer, TabContent, AdapterView.OnItemClickListener {
    /**
     * Most recently shown page across all instances: setActive(true) sets it, and destroy clears
     * it only when it still points at this page; hiding a page leaves it unchanged.
     */
    public static PuffinPage activePage;
    public AlertDialog popupMenuDialog;
    /**
     * Checked flags of the current popup menu, stored from the native call; in multi-select mode
     * each row's initial check is copied from it.
     */
    public boolean[] popupCheckedState;
    public ColorPickerDialog colorPickerDialog;
    public String iconUrl;
    /**
     * Created lazily by printPage and reused; its started flag keeps a second print job from
     * starting, and onBrowserPageWillCloseNativeCallback marks it finished and drops it.
     */
    public PrintAdapter printAdapter;
    /**
     * Built once by showSelectionPopup and reused for every repositioning until
     * dismissSelectionPopup nulls it, which forces the next show to inflate the buttons again.
     */
    public PopupWindow selectionPopup;
    public View selectionMenuView;
    public View copyButton;
    public View cutButton;
    public View pasteButton;
    public View selectAllButton;
    public View searchButton;
    /**
     * Selection state from the last context menu that did not become a list; null means no
     * selection. showSelectionPopup reads its flags as bit 4 for cut, 8 for copy and search, 16
     * for paste and 64 for select all.
     */
    public ContextMenuState curContextMenuInfo;
    /**
     * Tab created for this page in onBrowserPageDidCreateNativeCallback, which does not set it for
     * new-tab pages; while it is null, screenshot results are dropped.
     */
    public Tab currentTab;
    /**
     * Holder for the autofill dropdown, kept in its transportName field; created lazily when
     * suggestions arrive, then dismissed and cleared on hide, recreate and close.
     */
    public DownloadNotifier autofillState;
    /**
     * Text being dragged out of the page; non-null means a drag is in progress, and
     * handleMouseEvent routes moves and the primary button's release to the native drag calls.
     */
    public ClipData dragData;
    public int dragFlags;
    /**
     * True between the start of a drag and the first move, so that move sends DragEnter before
     * DragOver.
     */
    public boolean dragPending;
    /**
     * Handed to etf once checkOrientation finds the view in the wanted orientation.
     */
    public long pendingVideoId;
    /**
     * Size last sent to r; updateViewSize compares it by reference, so any new ViewSize object is
     * sent even if its numbers are unchanged.
     */
    public ViewSize lastViewSize;
    /**
     * Time of the previous recreate that counted as a crash; it starts at 0, so the first crash
     * lies far more than 10 seconds later and does not show the crash view.
     */
    public long lastCrashTimeMillis;
    /**
     * Zero means the native page is gone (isNativeDestroyed); onBrowserPageWillCloseNativeCallback
     * sets it to 0, and onBrowserPageDidCreateNativeCallback hands it to the compositor.
     */
    private long mNativeClass;
    /**
     * Owner of a pending file chooser; if no chooser dialog can be made it is told the chooser
     * closed, and dismissUpload clears it.
     */
    public PepperObjectView pendingPepperView;
    public PageCrashView pageCrashView;
    public ContextMenuParams contextMenuParams;
    public AlertDialog contextMenuDialog;
    /**
     * The constructor adds the tab listener to all six lists below this one; this list instead
     * receives the Tab built in onBrowserPageDidCreateNativeCallback, and broadcastUrl plus the
     * activate, focus and close callbacks walk from it to each Tab's managers.
     */
    public final ObserverList tabObservers = new ObserverList<>();
    public final ObserverList loadObservers = new ObserverList<>();
    public final ObserverList pageEventObservers = new ObserverList<>();
    public final ObserverList fullscreenObservers = new ObserverList<>();
    public final ObserverList findObservers = new ObserverList<>();
    public final ObserverList scrollObservers = new ObserverList<>();
    public final ObserverList downloadObservers = new ObserverList<>();
    /** True if the tab is visible to user. */
    public boolean visible;
    /**
     * Set from native through a lookup table and 1 by default; getFocusedElementInfo reports it as
     * the element's orientation.
     */
    public int theaterOrientation;
    /**
     * Ids of the camera and microphone notifications still showing, so
     * onBrowserPageWillCloseNativeCallback can cancel any that remain.
     */
    public final ArrayList notificationIds;
    /**
     * Dialogs asked for while the page is hidden or the listener is paused; setActive
     * shows and clears them once both conditions hold.
     */
    public final ArrayList pendingDialogs;
    /** True once the page has been requested from the native side. */
    public boolean loaded;
    /**
     * Created with no Looper argument, so it posts to the thread that built the page; the
     * navigation timer, deferred size updates and video info work run there.
     */
    public final Handler uiHandler;
    public String url;
    public String title;
    /**
     * -1 until gpid supplies it; setActive and the download prompt fill it on demand, and
     * loadInitialPage refreshes it.
     */
    public int pageId;
    /**
     * -1 means no screenshot is in flight; guarded by this object's monitor in captureSnapshot
     * and onFinishTakeScreenshotNativeCallback.
     */
    public int screenshotId;
    /**
     * Chooses, in loadInitialPage, loading url (or the home page) when there is no history, and
     * stops onBrowserPageDidCreateNativeCallback from building a Tab.
     */
    public boolean isNewTab;
    /**
     * If set, loadInitialPage restores the page from it instead of loading url; loadSection
     * appends to it before the page is loaded, and native history updates replace it.
     */
    public NavigationHistoryInfo navigationHistory;
    /**
     * False while a scroll that began with a selection is in progress; returning to true brings
     * the selection bar back.
     */
    public boolean scrolling;
    public NativePlayerView playerView;
    /**
     * Where the selection bar was last shown; it starts off screen so the first computed position
     * does not match it.
     */
    public Point selectionPoint;
    public boolean inFullscreen;
    /**
     * While true, update calls checkOrientation on each size change; it is cleared once the view
     * size matches orientationPref.
     */
    public boolean pendingOrientationChange;
    /** A chosen file is being sent; cancelling then aborts the upload instead of the chooser. */
    public boolean altChooserMode;
    /**
     * 1 accepts any shape, 2 wants width greater than height, and any other value wants width less
     * than height.
     */
    public int orientationPref;
    public UploadProgressView uploadView;
    public final boolean trackingEnabled;
    /**
     * Counts navigations that arrive with z false; each such navigation hands the new count to a
     * delayed DispatchRunnable.
     */
    public int navCount;
    /**
     * Set by each counted navigation and cleared by the next mouse event or by refreshIme.
     */
    public boolean navPending;
    /**
     * Mouse button state at the last down or up; XOR with an event's state gives the buttons that
     * changed, e.g. 0 ^ 1 = 1 when the primary button is pressed.
     */
    public int buttonState;
    public final Activity activity;
    public final TabPageListener tabListener;
    public final boolean incognito;
    /** 1 desktop, 2 mobile, 0 not set on this page yet (the client's default applies). */
    public int browserMode;
    /** Set while the page must not be released to save memory. */
    public boolean keepAlive;
    public final EventBus eventBus;
    public final BrowserClient browserClient;
    public final ActivityHelper activityContext;
    public final PuffinContentView contentView;
    public final DialogFactory dialogFactory;
    /**
     * Same listener object as tabListener; the upload, video wake lock and window helper paths
     * read it through this field.
     */
    public final TabPageListener tabListenerRef;
    /**
     * Owns the native compositor pointer; a non-zero nativePtr means it is live, and destroy
     * zeroes it.
     */
    public final CompositorHolder compositor;
    public final SelectionPopupController selectionController;
    /**
     * Newest size reported by the content view or a plugin; updateViewSize sends it when it
     * differs from lastViewSize.
     */
    public ViewSize currentViewSize;

    static {
        new FrameLayout.LayoutParams(-2, -2, 17);
    }

    /**
     * Every field is set to its default before the creation parameters are copied, and the page is
     * wired into the listener, client and content view before any load. The order matters:
     * loadInitialPage reads pageId, browserMode, url and navigationHistory, all assigned above it.
     */
    public PuffinPage(PageCreateParams params, String localPath, boolean pendingPageChange, NavigationHistoryInfo history) {
        int i = 0;
        visible = false;
        theaterOrientation = 1;
        notificationIds = new ArrayList<>();
        pendingDialogs = new ArrayList<>();
        loaded = false;
        uiHandler = new Handler();
        url = null;
        title = null;
        pageId = -1;
        screenshotId = -1;
        isNewTab = false;
        navigationHistory = null;
        scrolling = true;
        playerView = null;
        selectionPoint = new Point(-1000, -1000);
        inFullscreen = false;
        pendingOrientationChange = false;
        orientationPref = 1;
        uploadView = null;
        trackingEnabled = true;
        navCount = 0;
        navPending = false;
        buttonState = 0;
        isNewTab = pendingPageChange;
        activity = params.activity;
        tabListener = params.listener;
        incognito = params.incognito;
        pageId = params.pageId;
        url = localPath == null ? "" : localPath;
        navigationHistory = history;
        // Background pages get browser mode 2 and foreground pages 0; a Tab built for the page
        // later reads background as browserMode == 2, and Tab.setDesktopMode sets 1 or 2.
        browserMode = !params.foreground ? 2 : i;
        toString();
        eventBus = EventBus.get(activity);
        // A dialog factory is created only when the listener has none, and it is stored on the
        // listener, so later pages built with that listener share the one instance.
        DialogFactory factory = tabListener.dialogFactory;
        MultiTabActivity multiTabActivity = tabListener.activity;
        if (factory == null) {
            UploadHelper uploadHelper = multiTabActivity.uploadHandler;
            DialogFactory newFactory = new DialogFactory();
            newFactory.context = multiTabActivity;
            newFactory.uploadHelper = uploadHelper;
            tabListener.dialogFactory = newFactory;
        }
        BrowserClient client = BrowserClient.instance;
        ActivityHelper container = multiTabActivity.mActivityHelper;
        browserClient = client;
        activityContext = container;
        contentView = activityContext.getContentView();
        // The scroll, find, fullscreen, download and load callbacks only iterate these lists, so
        // without these registrations the tab listener would hear none of them.
        pageEventObservers.addObserver(tabListener);
        loadObservers.addObserver(tabListener);
        dialogFactory = tabListener.dialogFactory;
        fullscreenObservers.addObserver(tabListener);
        findObservers.addObserver(tabListener);
        scrollObservers.addObserver(tabListener);
        downloadObservers.addObserver(tabListener);
        tabListenerRef = tabListener;
        // Registers this page for client notifications; onBrowserPageWillCloseNativeCallback
        // removes it.
        browserClient.tabListeners.addObserver(this);
        compositor = new CompositorHolder(activityContext);
        // The instance is not stored in a field; getImeAdapter later fetches an ImeAdapter2 from
        // the compositor's web contents instead.
        new ImeAdapter2(compositor);
        selectionController = new SelectionPopupController(compositor);
        selectionController.callback = this;
        // Later size changes arrive through update; the initial size is sent right away because
        // lastViewSize is still null.
        contentView.sizeObservable.addObserver(this);
        currentViewSize = contentView.getSize();
        updateViewSize();
        toString();
        // Without a connection, loading is deferred to setActive or onItemsChanged.
        if (browserClient.isConnected()) {
            loadInitialPage();
        }
    }

    @CalledByNative
    private void OnBrowserPageSetScrollUpAndNotHandledNativeCallback(boolean z) {
        for (TabPageListener listener : (ObserverList<TabPageListener>) scrollObservers) {
            listener.getClass();
        }
    }

    /**
     * Work is posted to uiHandler only while the content view has a background drawable.
     */
    @CalledByNative
    private void didSwapBufferCompletedNativeCallback() {
        if (contentView.getBackground() != null) {
            uiHandler.post(new ScheduledCallback(12, this));
        }
    }

    /**
     * Reads the overview_mode preference from the default shared preferences, true when absent.
     */
    private boolean isOverviewEnabledNativeCallback() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("overview_mode", true);
    }

    /**
     * Static wrappers expose the private native print calls; cancelPrint is used with the page
     * held by a PrintAdapter.
     */
    public static void cancelPrint(PuffinPage page) {
        page.nativeCancelPrintPage();
    }

    public static void startPrint(PuffinPage page, int i, int i2, int i3, int i4, int[] iArr) {
        page.nativeStartPrintPage(i, i2, i3, i4, iArr);
    }

    /**
     * Shows an ongoing notification while a site uses the microphone and removes it when use
     * stops; the id depends only on i and the tag, so the stop call cancels the notification the
     * start call posted.
     */
    private void onBrowserPageAudioCapturerStateChangedNativeCallback(int i, boolean z) {
        NotificationManager systemService = (NotificationManager) activity.getSystemService("notification");
        int id = NotificationIdFactory.getId(i, "AudioCapturer");
        ArrayList ids = this.notificationIds;
        if (z) {
            // Incognito pages hide the host; otherwise the message names the host of url.
            systemService.notify(id,
                    buildNotification(systemService, id, 2131231167,
                    incognito ? "A site is accessing microphone" : Uri.parse(url).getHost() + " is accessing microphone"));
            // Tracked so that a page closing with capture still active can cancel the
            // notification.
            ids.add(new Integer(id));
        } else {
            systemService.cancel(id);
            // Boxing matters here: remove(Integer) removes the matching value, whereas remove(int)
            // would remove by position.
            ids.remove(new Integer(id));
        }
    }

    /**
     * The end of a scroll restores the selection bar through setScrolling and turns mouse pad
     * scrolling off for each scroll observer.
     */
    @CalledByNative
    private void onBrowserPageDidScrollEndNativeCallback() {
        setScrolling(true);
        for (TabPageListener listener : (ObserverList<TabPageListener>) scrollObservers) {
            listener.activity.mMainView.setMousePadScrolling(false);
        }
    }

    /**
     * The selection bar is hidden only if a selection exists; mouse pad scrolling is switched on
     * either way.
     */
    @CalledByNative
    private void onBrowserPageDidScrollStartNativeCallback() {
        if (curContextMenuInfo != null) {
            setScrolling(false);
        }
        for (TabPageListener listener : (ObserverList<TabPageListener>) scrollObservers) {
            listener.activity.mMainView.setMousePadScrolling(true);
        }
    }

    private boolean onBrowserPageIsVirtualKeyboardShownNativeCallback() {
        return tabListener.activity.mImeState.shown;
    }

    /**
     * Runs once per download observer, building a fresh request each time. If neither
     * supportsDownload(false) nor supportsDownload(true) holds, a not-supported dialog is shown.
     * Otherwise a cloud provider registered under requestId is taken out of pendingProviders, so
     * it applies to one request only. With supportsDownload(true) and a known provider the
     * notifier starts the download at once; every other case shows a prompt dialog driven by a
     * DownloadController.
     */
    private void onBrowserPageNeedShowDownloadPromptNativeCallback(String downloadUrl, String requestId,
            String contentDisposition, String fileName, String mimeType, String referrer, long contentLength,
            String cookie, int flags) {
        for (TabPageListener listener : (ObserverList<TabPageListener>) downloadObservers) {
            listener.getClass();
            DownloadManagerHolder downloads = AppComponents.instance;
            downloads.getClass();
            // pageId may still be -1 here; it is fetched from gpid on first need.
            if (pageId == -1) {
                pageId = gpid();
            }
            Integer.toString(pageId);
            DownloadRequestInfo request = new DownloadRequestInfo();
            request.url = downloadUrl;
            request.requestId = requestId;
            request.contentDisposition = contentDisposition;
            request.fileName = fileName;
            request.mimeType = mimeType;
            request.referrer = referrer;
            request.contentLength = contentLength;
            request.cookie = cookie;
            request.flags = flags;
            request.incognito = this.incognito;
            // The request starts as UNKNOWN, so one with no registered provider does not take the
            // direct cloud path below.
            CloudProvider unknown = request.cloudProvider = CloudProvider.UNKNOWN;
            request.status = 1;
            request.toString();
            LemonPrefs prefs = LemonUtilities.getFeatures();
            boolean localSupported = prefs.supportsDownload(false);
            MultiTabActivity multiTabActivity = listener.activity;
            if (!localSupported && !prefs.supportsDownload(true)) {
                new DialogBuilder(multiTabActivity).setTitle(R.string.tv_dialog_not_supported_title)
                        .setMessage(R.string.tv_dialog_download_not_supported_description)
                        .setPositiveButton(R.string.alert_dialog_ok, new EmptyDialogClickListener()).show();
            } else {
                SimpleArrayMap pending = (SimpleArrayMap) downloads.pendingProviders;
                CloudProvider provider = (CloudProvider) pending.getOrDefault(requestId, null);
                if (provider != null) {
                    pending.remove(requestId);
                    request.cloudProvider = provider;
                }
                if (prefs.supportsDownload(true) && request.cloudProvider != unknown) {
                    DownloadManagerHolder.ensureInitialized(multiTabActivity);
                    ((DownloadNotifier) downloads.notifier).startDownload(request, request.cloudProvider, this);
                } else {
                    String name = request.fileName;
                    DownloadController controller = new DownloadController();
                    controller.fourth = downloads;
                    controller.first = request;
                    controller.second = multiTabActivity;
                    controller.third = this;
                    new DownloadPromptDialog(multiTabActivity, name, controller).show();
                }
            }
        }
    }

    /**
     * Plugin sizes arrive in density-independent units and are scaled to pixels, e.g. 400 x 300 at
     * density 2.0 becomes 800 x 600, with fractions truncated by the cast. The new ViewSize is a
     * fresh object, so updateViewSize forwards it.
     */
    private void onBrowserPageSetPageSizeInEmbeddedViewPluginNativeCallback(int i, int i2) {
        float density = LemonUtilities.getDensity();
        int width;
        int height;
        currentViewSize = new ViewSize(width = (int) (i * density), height = (int) (i2 * density));
        updateViewSize();
        contentView.setPageSize(width, height);
    }

    /**
     * Indexes outside the table returned by copyPrefix(3), negative ones included, fall back to
     * its first entry.
     */
    @CalledByNative
    private void onBrowserPageSetTheaterOrientation(int i) {
        int[] values = ConstantUtils.copyPrefix(3);
        theaterOrientation = values[i < 0 || i >= values.length ? 0 : i];
    }

    /**
     * Only the text and flags are kept here; handleMouseEvent sends DragEnter on the first mouse
     * move.
     */
    private void onBrowserPageStartDraggingNativeCallback(String str, int flags) {
        this.dragData = ClipData.newPlainText(null, str);
        this.dragFlags = flags;
        this.dragPending = true;
    }

    /**
     * Posting defers the video info work to uiHandler's thread along with the values it needs.
     */
    @CalledByNative
    private void onBrowserPageStartExternalVideoInfoNativeCallback(int i, String str, String str2, String str3, int i2,
            int i3, int i4, String str4, boolean z) {
        uiHandler.post(new VideoInfoRunnable(this, str4, str, i2, i3, i4, z));
    }

    private void onBrowserPageVideoCapturerStateChangedNativeCallback(int i, boolean z) {
        NotificationManager systemService = (NotificationManager) activity.getSystemService("notification");
        int id = NotificationIdFactory.getId(i, "VideoCapturer");
        ArrayList ids = this.notificationIds;
        if (z) {
            systemService.notify(id,
                    buildNotification(systemService, id, 2131231168,
                    incognito ? "A site is accessing camera" : Uri.parse(url).getHost() + " is accessing camera"));
            ids.add(new Integer(id));
        } else {
            systemService.cancel(id);
            ids.remove(new Integer(id));
        }
    }

    /**
     * The bitmap is filed under the id claimed by captureSnapshot; with no tab it is dropped, but
     * the id is still released.
     */
    @CalledByNative
    private void onFinishTakeScreenshotNativeCallback(Bitmap bitmap) {
        Tab tab = currentTab;
        if (tab != null) {
            tab.saveThumbnail(screenshotId, bitmap);
        }
        // Must use the same monitor as captureSnapshot; resetting to -1 lets the next screenshot
        // request start.
        synchronized (this) {
            screenshotId = -1;
        }
    }

    private void onRequestFocusNativeCallback() {
        requestFocus();
    }

    /**
     * Runs only while visible: the IME is marked hidden, and the adapter's selection and
     * composition offsets are set to 0 before its own reset.
     */
    public final void resetImeAdapter() {
        if (!visible) {
            return;
        }
        tabListener.activity.mImeState.setShown(false);
        ImeAdapter2 ime = getImeAdapter();
        ime.selectionStart = 0;
        ime.selectionEnd = 0;
        ime.compositionStart = 0;
        ime.resetState();
    }

    /**
     * Does nothing when no crash view is shown; otherwise removes it from the container and
     * forgets it.
     */
    public final void removeCrashView() {
        PageCrashView crashView = this.pageCrashView;
        if (crashView == null) {
            return;
        }
        activityContext.removeView(crashView);
        this.pageCrashView = null;
    }

    /**
     * Passing true also forgets the inflated menu view and the selection, so showSelectionPopup
     * shows nothing until a new context menu arrives; false only hides the bar, letting a later
     * scroll end show it again.
     */
    public final void dismissSelectionPopup(boolean z) {
        PopupWindow popupWindow = this.selectionPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.selectionPopup = null;
        }
        if (z) {
            this.selectionMenuView = null;
            this.curContextMenuInfo = null;
        }
    }

    public final boolean isNativeDestroyed() {
        return mNativeClass == 0L;
    }

    /**
     * Comparison is by reference, not by size: a new ViewSize with equal numbers is still sent to
     * r.
     */
    public final void updateViewSize() {
        ViewSize last = this.lastViewSize;
        if (last == this.currentViewSize) {
            return;
        }
        Objects.toString(last);
        Objects.toString(this.currentViewSize);
        ViewSize size = this.currentViewSize;
        this.lastViewSize = size;
        r(size.width, size.height);
    }

    /**
     * Coordinates go from pixels to density-independent units, e.g. x = 300 px at density 2.0
     * becomes 150. Action 8 (ACTION_SCROLL) goes to the wheel call with the horizontal and
     * vertical scroll axes, and everything else to the plain mouse call. Both receive buttonState
     * XOR the current state as the changed buttons.
     */
    public final boolean handleMouseEvent(MotionEvent motionEvent) {
        // Any mouse input clears the pending-navigation mark.
        if (navPending) {
            navPending = false;
        }
        Object[] objArr = {Integer.valueOf(motionEvent.getAction()), Integer.valueOf(motionEvent.getActionButton()), Integer.valueOf(motionEvent.getButtonState())};
        String.format("onMouseEventImpl action=%d actionButton=%d buttonState=%d", objArr);
        float density = LemonUtilities.getDensity();
        float x = motionEvent.getX() / density;
        float y = motionEvent.getY() / density;
        boolean z = motionEvent.getAction() != 8 ? nativeOnMouseEvent(motionEvent.getEventTime(), motionEvent.getActionMasked(), x, y, motionEvent.getPointerId(0), motionEvent.getOrientation(0), motionEvent.getAxisValue(25), buttonState ^ motionEvent.getButtonState(), motionEvent.getButtonState(), motionEvent.getMetaState(), motionEvent.getToolType(0)) : nativeOnMouseWheelEvent(motionEvent.getEventTime(), motionEvent.getActionMasked(), x, y, motionEvent.getPointerId(0), motionEvent.getOrientation(0), motionEvent.getAxisValue(25), motionEvent.getAxisValue(10), motionEvent.getAxisValue(9), buttonState ^ motionEvent.getButtonState(), motionEvent.getButtonState(), motionEvent.getMetaState(), motionEvent.getToolType(0));
        int actionMasked = motionEvent.getActionMasked();
        // While a drag is active, a release (action 1 or 6) whose changed buttons are exactly 1
        // drops the text and ends the drag; moves and hover moves (2 or 7) report DragOver,
        // preceded by DragEnter on the first one.
        if (dragData != null) {
            if ((actionMasked == 1 || actionMasked == 6) && (buttonState ^ motionEvent.getButtonState()) == 1) {
                nativeDragTargetDrop(dragData.getItemAt(0).getText().toString(), x, y, motionEvent.getRawX(), motionEvent.getRawY());
                nativeDragSourceEndedAt(x, y, motionEvent.getRawX(), motionEvent.getRawY(), dragFlags);
                nativeDragSourceSystemDragEnded();
                dragData = null;
            } else if (actionMasked == 2 || actionMasked == 7) {
                if (dragPending) {
                    dragPending = false;
                    nativeDragTargetDragEnter(dragData.getItemAt(0).getText().toString(), x, y, motionEvent.getRawX(), motionEvent.getRawY(), dragFlags);
                }
                nativeDragTargetDragOver(x, y, motionEvent.getRawX(), motionEvent.getRawY(), dragFlags);
            }
        }
        // buttonState changes only on down and up actions, so during moves the XOR compares
        // against the last press or release.
        if (actionMasked == 0 || actionMasked == 1 || actionMasked == 5 || actionMasked == 6) {
            buttonState = motionEvent.getButtonState();
        }
        return z;
    }

    /**
     * Touchscreen events, and every event in desktop mode, go to the native event forwarder; false
     * is returned when no forwarder is available.
     */
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        // Non-touchscreen sources are handled as mouse events.
        if ((motionEvent.getSource() & 4098) != 4098 && !LemonUtilities.isDesktopMode()) {
            return handleMouseEvent(motionEvent);
        }
        EventForwarder nativeGetEventForwarder = nativeGetEventForwarder();
        if (nativeGetEventForwarder != null) {
            return nativeGetEventForwarder.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Each Tab observing this page hands str to every TabManager it is registered with, as a
     * TabFindEvent run on that manager's current history; the context menu uses it for link,
     * search and image addresses.
     */
    public final void broadcastUrl(String str) {
        Iterator iterator = tabObservers.iterator();
        while (iterator.hasNext()) {
            for (TabManager manager : (ObserverList<TabManager>) ((Tab) iterator.next()).managerObservers) {
                manager.fetchCurrentHistory().execute(new TabFindEvent(manager, str));
            }
        }
    }

    public final void pauseMediaCapturers() {
        nativePauseMediaCapturers();
    }

    /**
     * Starts a system print job only while the native page exists and the page is visible, and
     * only if this adapter has not already started one.
     */
    public final void printPage() {
        if (!isNativeDestroyed() && visible) {
            if (printAdapter == null) {
                printAdapter = new PrintAdapter(this);
            }
            if (printAdapter.started) {
                return;
            }
            String str = this.title;
            if (str == null || str.isEmpty()) {
                str = this.url;
                if (str != null) {
                    if (str.startsWith("http://")) {
                        str = str.substring(7);
                    } else if (str.startsWith("https://")) {
                        str = str.substring(8);
                    }
                }
            }
            Context context = this.activity;
            if (str == null || str.isEmpty()) {
                str = context.getPackageName();
            }
            PrintManager printManager = (PrintManager) context.getSystemService("print");
            PrintAdapter printAdapter = this.printAdapter;
            if (!printAdapter.started) {
                boolean z = printAdapter.finished;
            }
            printAdapter.started = true;
            printAdapter.jobName = str;
            printManager.print(str, printAdapter, null);
        }
    }

    /**
     * Only the page the content view shows restarts input, and the pending-navigation mark is
     * cleared first.
     */
    public final void refreshIme() {
        if (contentView.getActivePage() == this) {
            if (navPending) {
                navPending = false;
            }
            getImeAdapter().restartInput();
        }
    }

    /**
     * Every requested permission type gets the same answer, e.g. three types answered with 2 send
     * {2, 2, 2}.
     */
    public final void respondPermissions(int i, int i2, int[] iArr) {
        int[] iArr2 = new int[iArr.length];
        for (int i3 = 0; i3 < iArr.length; i3++) {
            iArr2[i3] = i2;
        }
        nativeRespondPermissionsRequest(i, iArr2);
    }

    public final void resumeMediaCapturers() {
        nativeResumeMediaCapturers();
    }

    /**
     * Acts only on a change of state: true shows the selection bar; false hides it and forgets the
     * selection only when its text is empty, so a text selection survives the scroll.
     */
    public final void setScrolling(boolean z) {
        if (this.scrolling != z) {
            if (z) {
                showSelectionPopup();
            } else {
                ContextMenuState info = this.curContextMenuInfo;
                dismissSelectionPopup(info != null && ((String) info.text).isEmpty());
            }
        }
        this.scrolling = z;
    }

    /**
     * Nothing is shown on TV, in desktop mode, or when the device reports the checked system
     * feature; without a selection the method returns early.
     */
    public final void showSelectionPopup() {
        if (!LemonUtilities.isTv() && !LemonUtilities.isDesktopMode()
                && !LemonUtilities.appContext.getPackageManager().hasSystemFeature("org.chromium.arc.device_management")) {
            Objects.toString(this.curContextMenuInfo);
            if (this.curContextMenuInfo == null) {
                return;
            }
            PopupWindow popup = this.selectionPopup;
            Point point = null;
            // Buttons are configured only when the popup is built, so the flags of the selection
            // present at that moment decide which ones are hidden (8 is GONE), and later
            // selections reuse that set until the popup is dismissed.
            if (popup == null) {
                Context context = this.activity;
                this.selectionMenuView = LayoutInflater.from(context).inflate(R.layout.selection_popup_menu, null);
                this.selectAllButton = this.selectionMenuView.findViewById(R.id.select_all);
                this.copyButton = this.selectionMenuView.findViewById(R.id.copy);
                this.cutButton = this.selectionMenuView.findViewById(R.id.cut);
                this.pasteButton = this.selectionMenuView.findViewById(R.id.paste);
                this.searchButton = this.selectionMenuView.findViewById(R.id.search);
                if ((this.curContextMenuInfo.flags & 8) == 0) {
                    this.copyButton.setVisibility(8);
                    this.searchButton.setVisibility(8);
                }
                if ((this.curContextMenuInfo.flags & 4) == 0) {
                    this.cutButton.setVisibility(8);
                }
                if ((this.curContextMenuInfo.flags & 16) == 0) {
                    this.pasteButton.setVisibility(8);
                }
                if ((this.curContextMenuInfo.flags & 64) == 0) {
                    this.selectAllButton.setVisibility(8);
                }
                if (((String) this.curContextMenuInfo.text).isEmpty()) {
                    this.searchButton.setVisibility(8);
                }
                LemonUtilities.getFeatures().getClass();
                LemonUtilities.getFeatures().getClass();
                this.selectAllButton.setOnClickListener(new PageClickListener(7, this));
                this.copyButton.setOnClickListener(new ClickListener2(9, this));
                this.cutButton.setOnClickListener(new ClickListener(7, this));
                this.pasteButton.setOnClickListener(new TabItemClickListener(10, this));
                this.searchButton.setOnClickListener(new ClickHandler(4, this));
                this.selectionPopup = new PopupWindow(context);
                this.selectionPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selection_menu_background, context.getTheme()));
                this.selectionPopup.setContentView(this.selectionMenuView);
                this.selectionPopup.setElevation(6.0f);
                this.selectionPopup.setOutsideTouchable(true);
            }
            // The selection rectangle arrives in density-independent units and is scaled to
            // pixels; a selection wholly outside the content view leaves point null, so nothing is
            // shown or moved.
            Rect rect = (Rect) this.curContextMenuInfo.rect;
            float density = LemonUtilities.getDensity();
            Rect rect2 = new Rect((int) (rect.left * density), (int) (rect.top * density), (int) (rect.right * density), (int) (rect.bottom * density));
            if (Rect.intersects(rect2, new Rect(0, 0, this.contentView.getWidth(), this.contentView.getHeight()))) {
                this.selectionMenuView.measure(0, 0);
                int margin = (int) LemonUtilities.dpToPx(8);
                int[] location = new int[2];
                this.contentView.getLocationInWindow(location);
                int top = location[1];
                int minY = top - LemonUtilities.getTopInset(this.contentView);
                // Worked example at density 2: selection (10,100)-(60,120) becomes
                // (20,200)-(120,240) px. With the view at window y 150, a top inset of 50 (minY
                // 100), a 100 x 80 menu and a 16 px margin, x = (20 + 120 - 100) / 2 = 20 and
                // above = 200 + 150 - 80 - 16 = 254, which is not below minY, so the bar goes at
                // (20, 254).
                int x = (rect2.left + rect2.right - this.selectionMenuView.getMeasuredWidth()) / 2;
                this.selectionMenuView.getMeasuredHeight();
                // Prefer above the selection, then below it, then the middle of the view.
                int above = rect2.top + top - this.selectionMenuView.getMeasuredHeight() - margin;
                if (above < minY) {
                    int below = rect2.bottom + top + margin;
                    if (this.selectionMenuView.getMeasuredHeight() + below > this.contentView.getHeight() + top) {
                        // Last resort: the menu is centred vertically in the view; if that band
                        // overlaps the selection, it moves up by the selection's height, or goes
                        // below the middle when moving up would cross minY.
                        int middle = (this.contentView.getHeight() - this.selectionMenuView.getMeasuredHeight()) / 2 + top;
                        int middleBottom = this.selectionMenuView.getMeasuredHeight() + middle;
                        int selectionTop = rect2.top;
                        int selectionBottom = rect2.bottom;
                        if (selectionTop >= middle ? selectionTop <= middleBottom : selectionBottom >= middle) {
                            int height = rect2.height();
                            int shifted = middle - height;
                            if (shifted < minY) {
                                point = new Point(x, middle + height);
                            } else {
                                point = new Point(x, shifted);
                            }
                        } else {
                            point = new Point(x, middle);
                        }
                    } else {
                        point = new Point(x, below);
                    }
                } else {
                    point = new Point(x, above);
                }
            }
            if (point == null) {
                return;
            }
            // Already showing at the same point: the bar is left alone instead of being dismissed
            // and shown again.
            if (this.selectionPopup.isShowing() && point.equals(this.selectionPoint)) {
                return;
            }
            point.toString();
            this.selectionPopup.dismiss();
            this.selectionPoint = point;
            // Gravity 51 is top|left, so point gives the offset of the popup's corner from the
            // window's top-left.
            this.selectionPopup.showAtLocation(this.contentView, 51, point.x, point.y);
        }
    }

    /**
     * Only true does anything: a full-size progress view with a cancel button is laid over the
     * page, and the window helper is told an upload is running; dismissUpload undoes both.
     */
    public final void showUploadProgress(boolean z) {
        if (z) {
            Context context = this.activity;
            UploadProgressView progressView = new UploadProgressView(context);
            progressView.cancelListener = null;
            LayoutInflater.from(context).inflate(R.layout.upload_progress_view, progressView);
            ((TextView) progressView.findViewById(R.id.upload_message)).setText(context.getString(R.string.upload_message, LemonUtilities.getAppName()));
            ((TextView) progressView.findViewById(R.id.upload_cancel)).setOnClickListener(new TabItemClickListener(12, progressView));
            this.uploadView = progressView;
            progressView.setOnCancelListener(new DelegatingCallback(13, this));
            FrameLayout.LayoutParams frameLayoutParams4 = new FrameLayout.LayoutParams(-1, -1);
            this.activityContext.addView(this.uploadView, frameLayoutParams4);
            TabPageListener tabPageListener = this.tabListenerRef;
            if (tabPageListener != null) {
                tabPageListener.activity.getWindowHelper().update(true, this, "upload");
            }
        }
    }

    /**
     * Shows the dialog at once only while visible and the activity state is 4; otherwise it waits
     * in pendingDialogs. A null dialog, which the password prompt yields in incognito, is ignored.
     */
    public final void showDialog(AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        if (visible && tabListener.activity.mActivityState == 4) {
            alertDialog.show();
        } else {
            pendingDialogs.add(alertDialog);
        }
    }

    /**
     * Listeners hear of the reload before native is called, and a crash view that is still showing
     * is taken down.
     */
    @Override
    public final void reload() {
        ReloadEvent reloadEvent = new ReloadEvent();
        eventBus.post(reloadEvent);
        e();
        removeCrashView();
    }

    @Override
    public final void requestFocus() {
        contentView.requestFocus();
    }

    /**
     * Closes the selection bar, forgetting the selection, and any context menu list.
     */
    @Override
    public final void onItemRemoved(int i) {
        dismissSelectionPopup(true);
        dismissContextMenuDialog();
    }

    @Override
    public final void setActive(boolean isVisible) {
        // Leaving the screen while in fullscreen resets fullscreen first, while visible still
        // holds the old value.
        if (this.visible && !isVisible && inFullscreen) {
            resetFullscreen();
        }
        this.visible = isVisible;
        if (isVisible) {
            activePage = this;
            contentView.setActivePage(this);
            // Focus stays on an EditText that already has it.
            if (!(activity.getCurrentFocus() instanceof EditText)) {
                requestFocus();
            }
        } else {
            // Hiding closes menus and ends any drag, so native is not left with one in progress.
            dismissContextMenuDialog();
            dismissContextMenu();
            if (dragData != null) {
                nativeDragSourceSystemDragEnded();
                dragData = null;
            }
        }
        ii();
        if (pageId == -1) {
            pageId = gpid();
        }
        // When the page is first shown with a connection, it is loaded before s(true), and then
        // made the active page again.
        if (isVisible && !loaded && browserClient.isConnected()) {
            loadInitialPage();
            s(true);
            contentView.setActivePage(this);
        } else {
            s(isVisible);
        }
        // Only the page the content view shows controls the shared container's visibility (0
        // VISIBLE, 8 GONE).
        if (contentView.getActivePage() == this) {
            activityContext.setVisibility(isVisible ? 0 : 8);
        }
        if (!this.visible) {
            removeCrashView();
        }
        // Dialogs queued by showDialog appear in the order they were requested, and the queue is
        // emptied.
        if (this.visible && tabListener.activity.mActivityState == 4) {
            ArrayList dialogs = this.pendingDialogs;
            for (Dialog dialog : (ArrayList<Dialog>) dialogs) {
                dialog.show();
            }
            dialogs.clear();
        }
    }

    @Override
    public final void setAllowRequestFocus(boolean z) {
    }

    @Override
    public final void onItemsChanged() {
        // Unlike setActive, this path loads without checking the connection.
        if (!loaded) {
            toString();
            loadInitialPage();
            s(visible);
            if (visible) {
                contentView.setActivePage(this);
            }
        }
        // Any upload in progress is dropped, and a running print write is cancelled both in native
        // and towards the print framework; the callback is nulled so the cancel is reported only
        // once.
        if (uploadView != null) {
            dismissUpload();
        }
        PrintAdapter printAdapter = this.printAdapter;
        if (printAdapter != null) {
            cancelPrint(printAdapter.page);
            PrintDocumentAdapter.WriteResultCallback writeResultCallback = printAdapter.writeCallback;
            if (writeResultCallback != null) {
                writeResultCallback.onWriteCancelled();
                printAdapter.writeCallback = null;
            }
        }
    }

    public float getDeviceDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    @Override
    public final void onItemInserted(int i) {
    }

    /**
     * Synchronized with onFinishTakeScreenshotNativeCallback. A request claims screenshotId only
     * while the page is visible and connected with no screenshot pending. Holding the id, it asks
     * native for a screenshot, except on one manufacturer and device pair. Otherwise the tab gets
     * a null thumbnail at once, e.g. id 5 requested while 3 is pending.
     */
    @Override
    public final synchronized void captureSnapshot(int i) {
        if (this.visible && screenshotId == -1 && this.browserClient.isConnected()) {
            screenshotId = i;
        }
        if (screenshotId == i) {
            if (!Build.MANUFACTURER.equals("AIS") || !Build.DEVICE.equals("n200")) {
                nativeTakeScreenShotForCache();
            }
        } else {
            Tab tab = this.currentTab;
            if (tab != null) {
                tab.saveThumbnail(i, null);
            }
        }
    }

    /**
     * Returns the activity helper container, the view this content lives in.
     */
    @Override
    public final View getView() {
        return this.activityContext;
    }

    /**
     * Listeners are told of the new address before url changes, and iconUrl keeps the address only
     * when it matches the web URL pattern. Before the first load the address is appended to any
     * history, so loadInitialPage restores it; once loaded it goes straight to b.
     */
    @Override
    public final void loadSection(String str) {
        browserClient.isConnected();
        ReloadEvent reloadEvent = new ReloadEvent();
        eventBus.post(reloadEvent);
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onUrlChanged(this, str);
        }
        this.url = str;
        this.iconUrl = Patterns.WEB_URL.matcher(str).matches() ? str : null;
        if (loaded) {
            b(str);
        } else {
            NavigationHistoryInfo navigationHistoryInfo = this.navigationHistory;
            if (navigationHistoryInfo != null) {
                navigationHistoryInfo.appendNewHistory(this.url, "");
            }
        }
        removeCrashView();
    }

    /**
     * Acts only when a selection exists: the bar closes, the selection is forgotten, and ad2 is
     * called.
     */
    public final void dismissContextMenu() {
        if (this.curContextMenuInfo != null) {
            dismissSelectionPopup(true);
            ad2();
        }
    }

    /**
     * The compositor's native object is freed once: the pointer is zeroed, so a second call skips
     * this block and getImeAdapter returns null afterwards. activePage is cleared only if it still
     * refers to this page.
     */
    public final void destroy() {
        CompositorHolder holder = this.compositor;
        long nativePtr = holder.nativePtr;
        if (nativePtr != 0L) {
            N.MTa4Kc8F(nativePtr);
            holder.nativePtr = 0L;
            holder.attached = false;
            holder.webContents.destroy();
        }
        a();
        if (activePage == this) {
            activePage = null;
        }
    }

    /**
     * Builds a three-button prompt whose buttons share one listener carrying the request id; in
     * incognito no dialog is built, and showDialog ignores the null, so nothing is asked.
     */
    public void onBrowserPageAskSavePasswordNativeCallback(long j, String str, String str2) {
        DialogFactory factory = this.dialogFactory;
        if (factory != null) {
            SavePasswordRequest request = new SavePasswordRequest();
            request.page = this;
            request.id = j;
            AlertDialog dialog;
            if (this.incognito) {
                dialog = null;
            } else {
                Context context = (Context) factory.context;
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(context.getString(R.string.ask_save_login_msg, LemonUtilities.getAppName()));
                builder.setPositiveButton(R.string.alert_dialog_yes, new DialogClickListener(3, request));
                builder.setNegativeButton(R.string.never_for_site, new DialogClickListener(3, request));
                builder.setNeutralButton(R.string.not_now, new DialogClickListener(3, request));
                dialog = builder.create();
            }
            showDialog(dialog);
        }
    }

    /**
     * Every TabManager of every Tab observing this page selects that Tab by its index.
     */
    public void onBrowserPageDidActivateNativeCallback() {
        toString();
        for (Tab tab : (ObserverList<Tab>) tabObservers) {
            for (TabManager manager : (ObserverList<TabManager>) tab.managerObservers) {
                manager.selectTab(manager.tabs.indexOf(tab));
            }
        }
    }

    /**
     * For each load observer, finds the first tab whose activeView is set and whose webPage is
     * this page. Work is done only when loading has finished (z false) on the current tab and url
     * is not an about: page. The check ignores case, so ABOUT:blank is skipped, while a url
     * shorter than six characters is queried.
     */
    public void onBrowserPageDidChangeLoadingStateNativeCallback(boolean z) {
        for (TabPageListener tabPageListener : (ObserverList<TabPageListener>) loadObservers) {
            MultiTabActivity multiTabActivity = tabPageListener.activity;
            Iterator iterator = multiTabActivity.mTabManager.tabs.iterator();
            Tab tab;
            do {
                if (!iterator.hasNext()) {
                    tab = null;
                    break;
                }
                tab = (Tab) iterator.next();
            } while (tab.activeView == null || tab.webPage != this);
            if (tab != null) {
                TabManager mTabManager = multiTabActivity.mTabManager;
                Tab currentTab = mTabManager.getTab(mTabManager.currentIndex);
                // continue moves on to the next listener while the page is still loading or the
                // tab is not the current one.
                if (z || tab != currentTab) {
                    continue;
                }
                String str = this.url;
                if (str != null && (str.length() < 6 || !str.substring(0, 6).equalsIgnoreCase("about:"))) {
                    QueryCallable query = new QueryCallable(str);
                    // The query built from the URL runs on the io scheduler, with a timeout
                    // measured in seconds (5, as in Tab.fetchWithTimeout) on the computation scheduler.
                    Single subscribed = Single.fromCallable(query).subscribeOn(RxSchedulers.getInstance().ioScheduler);
                    TimeUnit unit = TimeUnit.SECONDS;
                    RxSchedulers schedulers = RxSchedulers.getInstance();
                    Single timeout = subscribed.timeout(5L, unit, schedulers.computationScheduler);
                    Single observed = timeout.observeOn(MainThreadScheduler.get());
                    RouteDatabase mapper = new RouteDatabase(14, tab);
                    Single mapped = observed.map(mapper);
                    SqlWhereBuilder zipper = new SqlWhereBuilder(18, tabPageListener);
                    // The query result and the tab-mapped result are combined and handed to the
                    // listener; errors are dropped.
                    Single[] sources = {subscribed, mapped};
                    DelegatingCallback combiner = new DelegatingCallback(15, zipper);
                    Single zipped = Single.zip(Arrays.<Single<?>>asList(sources), combiner);
                    zipped.subscribe(Actions.empty(), Actions.empty());
                }
            }
        }
    }

    public void onBrowserPageDidCloseColorChooserNativeCallback() {
        Dialog dialog = this.colorPickerDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.colorPickerDialog = null;
        }
    }

    public void onBrowserPageDidClosePopupMenuNativeCallback() {
        Dialog dialog = this.popupMenuDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.popupMenuDialog = null;
        }
    }

    /**
     * Native creation is reported here: the page joins the content view and the compositor is
     * attached to mNativeClass. For pages that are not new tabs, a Tab is built, linked both ways,
     * appended to the manager and selected if visible. The index and counts are read before the
     * add, e.g. with 3 tabs this gives selectTab(3) and TabCountChangedEvent(3, 4).
     */
    public void onBrowserPageDidCreateNativeCallback() {
        toString();
        this.contentView.addPage(this);
        long nativeClass = this.mNativeClass;
        CompositorHolder holder = this.compositor;
        N.MkUMP3Qb(holder.nativePtr, nativeClass);
        holder.attached = true;
        boolean contains = LemonUtilities.appContext.getPackageName().contains("puffinFB");
        boolean newTab = this.isNewTab;
        // The font scale is forwarded only for new-tab pages when the package name contains either
        // checked substring.
        if ((contains || LemonUtilities.appContext.getPackageName().contains("puffinFor")) && newTab) {
            stzf(this.activity.getResources().getConfiguration().fontScale);
        }
        if (!newTab) {
            TabManager mTabManager1 = this.tabListener.activity.mTabManager;
            int size = mTabManager1.tabs.size();
            int size2 = mTabManager1.tabs.size();
            Tab tab = new Tab(this.incognito);
            tab.webPage = this;
            tab.activeView = this;
            tab.url = this.url;
            tab.openInBackground = this.browserMode == 2;
            this.currentTab = tab;
            this.tabObservers.addObserver(tab);
            tab.webPage.pageEventObservers.addObserver(tab);
            tab.init(mTabManager1.context, mTabManager1.activity);
            tab.managerObservers.addObserver(mTabManager1);
            tab.pageObservers.addObserver(mTabManager1);
            mTabManager1.tabs.add(tab);
            if (visible) {
                mTabManager1.selectTab(size);
            }
            TabAddedEvent tabAddedEvent = new TabAddedEvent(tab);
            EventBus bus = mTabManager1.eventBus;
            bus.post(tabAddedEvent);
            bus.post(new TabCountChangedEvent(size2, size2 + 1));
            mTabManager1.scheduleTrim();
            mTabManager1.fetchCurrentHistory().notifyChanged();
        }
    }

    /**
     * Mode 3 asks the activity for fullscreen with true, and any other non-zero mode with false;
     * mode 0 calls neither, yet inFullscreen is still set. z additionally triggers onTabsLoaded.
     */
    @CalledByNative
    public void onBrowserPageDidEnterFullscreen(int i, boolean z) {
        if (LemonUtilities.isDesktopMode()) {
            contentView.refreshLayout();
        }
        for (TabPageListener tabPageListener : (ObserverList<TabPageListener>) fullscreenObservers) {
            if (i == 3) {
                tabPageListener.activity.enterFullscreen(true);
            } else if (i != 0) {
                tabPageListener.activity.enterFullscreen(false);
            }
        }
        inFullscreen = true;
        if (z) {
            this.tabListener.activity.onTabsLoaded();
        }
    }

    /**
     * In desktop mode the layout is refreshed, and each fullscreen observer's activity exits
     * fullscreen.
     */
    @CalledByNative
    public void onBrowserPageDidExitFullscreen() {
        if (LemonUtilities.isDesktopMode()) {
            contentView.refreshLayout();
        }
        for (TabPageListener tabPageListener : (ObserverList<TabPageListener>) fullscreenObservers) {
            tabPageListener.activity.exitFullscreen();
        }
        inFullscreen = false;
    }

    public void onBrowserPageDidRecreateNativeCallback() {
        toString();
        if ((LemonUtilities.appContext.getPackageName().contains("puffinFB")
                || LemonUtilities.appContext.getPackageName().contains("puffinFor")) && isNewTab) {
            stzf(activity.getResources().getConfiguration().fontScale);
        }
    }

    /**
     * Updates the open color picker's selected color and its preview; nothing happens when no
     * picker is open.
     */
    public void onBrowserPageDidSetColorChooseNativeCallback(int color) {
        ColorPickerDialog colorPickerViewDialog = this.colorPickerDialog;
        if (colorPickerViewDialog != null) {
            colorPickerViewDialog.selectedColor = color;
            View preview = colorPickerViewDialog.colorPreview;
            if (preview != null) {
                preview.setBackgroundColor(color);
            }
        }
    }

    /**
     * The received string goes to onAppTitleReceived for each page event listener.
     */
    @Deprecated
    public void onBrowserPageDidSetFaviconUrlNativeCallback(String str) {
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onAppTitleReceived(this, str);
        }
    }

    public void onBrowserPageDidSetIconLinksNativeCallback(IconLink[] iconLinkArr) {
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onIconsReceived(iconLinkArr);
        }
    }

    @CalledByNative
    public void onBrowserPageDidSetIsFocusedFromServer(boolean z) {
        for (Tab tab : (ObserverList<Tab>) tabObservers) {
            for (TabManager manager : (ObserverList<TabManager>) tab.managerObservers) {
                manager.selectTab(manager.tabs.indexOf(tab));
            }
        }
    }

    public void onBrowserPageDidSetTitleNativeCallback(String str) {
        this.title = str;
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onTitleChanged(this, str);
        }
    }

    public void onBrowserPageDidSetUrlNativeCallback(String str) {
        this.url = str;
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onUrlChanged(this, str);
        }
    }

    /**
     * The dialog is stored so the set-color and close callbacks can reach it; RouteDatabase(13,
     * this) is passed to it as its listener.
     */
    public void onBrowserPageDidShowColorChooserNativeCallback(int i) {
        RouteDatabase listener = new RouteDatabase(13, this);
        Activity context = this.activity;
        (this.colorPickerDialog = new ColorPickerDialog(context, listener, i)).show();
    }

    /**
     * Bits 16 and 32 of params.flags select the path. When both are clear, a list menu is built
     * from the link (bit 4) and image (bits 64 and 256) parts, plus navigation rows in some modes.
     * Otherwise, or when that list ends up empty, selection state is stored, and the floating bar
     * is shown except in the empty case.
     */
    public void onBrowserPageDidShowContextMenuNativeCallback(byte[] bArr) {
        LemonUtilities.getFeatures().getClass();
        ContextMenuParams params = new ContextMenuParams(bArr);
        int menuType = params.flags & 48;
        int popupSuppressed = 0;
        if (menuType == 0) {
            dismissContextMenuDialog();
            this.contextMenuParams = params;
            // 1 on TV, in desktop mode or with the checked system feature; 0 on other devices.
            int showNavigation = !LemonUtilities.isTv() && !LemonUtilities.isDesktopMode()
                    && !LemonUtilities.appContext.getPackageManager().hasSystemFeature("org.chromium.arc.device_management") ? 0
                    : 1;
            ContextMenuAdapter managerPreferences = new ContextMenuAdapter();
            Context context = this.activity;
            managerPreferences.context = context;
            ArrayList items = new ArrayList<>();
            managerPreferences.items = items;
            ContextMenuParams menuParams = this.contextMenuParams;
            String linkUrl = menuParams.linkUrl;
            // A link adds its address as a header row, followed by a row with id -1 and no text.
            if (linkUrl != null && linkUrl.length() > 0) {
                managerPreferences.addText(0, menuParams.linkUrl).header = true;
                managerPreferences.addText(-1, null);
            }
            int flags = menuParams.flags;
            boolean canCopy = menuParams.canCopy;
            if ((flags & 4) != 0) {
                LemonUtilities.getFeatures().getClass();
                managerPreferences.addItem(5, R.string.cmenu_open_link_in_new_tab);
                if (canCopy) {
                    managerPreferences.addItem(6, R.string.cmenu_copy_link);
                    if (!menuParams.linkText.isEmpty()) {
                        managerPreferences.addItem(19, R.string.cmenu_copy_link_text);
                    }
                }
                if (LemonUtilities.getFeatures().supportsDownload(false) || LemonUtilities.getFeatures().supportsDownload(true)) {
                    managerPreferences.addItem(7, R.string.cmenu_save_link);
                }
                if (LemonUtilities.getFeatures().isReadingListEnabled()) {
                    managerPreferences.addItem(20, R.string.cmenu_add_to_reading_list);
                }
            }
            // onItemClick turns ids 13 to 17 into key presses; each row is enabled from its
            // editFlags bit (1, 2, 4, 8, 16, 64).
            int editable = flags & 32;
            if (editable != 0) {
                MenuItem undoItem = managerPreferences.addItem(13, R.string.undo);
                int editFlags = menuParams.editFlags;
                undoItem.enabled = (editFlags & 1) != 0;
                managerPreferences.addItem(14, R.string.redo).enabled = (editFlags & 2) != 0;
                if (canCopy) {
                    managerPreferences.addItem(15, R.string.cut).enabled = (editFlags & 4) != 0;
                }
                if (canCopy) {
                    managerPreferences.addItem(8, R.string.copy).enabled = (editFlags & 8) != 0;
                }
                if (menuParams.canPaste) {
                    managerPreferences.addItem(16, R.string.paste).enabled = (editFlags & 16) != 0;
                }
                managerPreferences.addItem(17, R.string.select_all).enabled = (editFlags & 64) != 0;
            }
            if ((flags & 16) != 0) {
                managerPreferences.addText(-1, null);
                if (canCopy && editable == 0) {
                    managerPreferences.addItem(8, R.string.copy);
                }
                String selection = menuParams.selectionText.replace('\n', ' ');
                // Newlines become spaces, and selections over 30 characters are cut to their first
                // 27 plus ..., 30 in all, e.g. 40 characters show the first 27.
                String shown = selection.length() > 30 ? selection.substring(0, 27) + "..." : selection;
                managerPreferences.addText(9, context.getResources().getString(R.string.search) + " \"" + shown + "\"");
            }
            if ((flags & 320) != 0) {
                managerPreferences.addText(-1, null);
                if (canCopy) {
                    managerPreferences.addItem(18, R.string.cmenu_copy_image);
                }
                if (LemonUtilities.getFeatures().supportsDownload(false) || LemonUtilities.getFeatures().supportsDownload(true)) {
                    managerPreferences.addItem(10, R.string.cmenu_save_image);
                }
                if (!menuParams.srcUrl.isEmpty()) {
                    LemonUtilities.getFeatures().getClass();
                    managerPreferences.addItem(11, R.string.cmenu_open_image_in_new_tab);
                }
                if (LemonUtilities.getFeatures().supportsDownload(false) && menuParams.imageId != 0) {
                    managerPreferences.addItem(12, R.string.cmenu_share_image);
                }
            }
            // Navigation rows appear only when no other row was added.
            if (showNavigation != 0) {
                boolean canGoBack = t();
                boolean canGoForward = u();
                if (items.size() == 0) {
                    managerPreferences.addItem(1, R.string.back).enabled = canGoBack;
                    managerPreferences.addItem(2, R.string.forward).enabled = canGoForward;
                    managerPreferences.addItem(3, R.string.reload);
                    managerPreferences.addText(-1, null);
                    managerPreferences.addItem(4, R.string.bookmark_this_page);
                }
            }
            ContextMenuAdapter managerAdapter = new ContextMenuAdapter();
            managerAdapter.context = context;
            managerAdapter.items = items;
            // A second adapter over the same items backs the list; the numbers given to addItem
            // and addText match the ids onItemClick switches on.
            if (items.size() > 0) {
                ListView listView = new ListView(context);
                listView.setAdapter(managerAdapter);
                listView.setOnItemClickListener(this);
                this.contextMenuDialog = new AlertDialog.Builder(context).setView(listView).setCancelable(true).setInverseBackgroundForced(true).show();
                return;
            }
            // With nothing to list, the params are dropped, and the selection is recorded without
            // showing the bar.
            this.contextMenuParams = null;
            popupSuppressed = 1;
        }
        // Any previous bar and selection are cleared before the new selection state is stored.
        dismissSelectionPopup(true);
        ContextMenuState contextMenuInfo = new ContextMenuState();
        this.curContextMenuInfo = contextMenuInfo;
        // Copy and cut (0xc) are cleared when copying is not allowed, and paste (0x10) when
        // pasting is not; e.g. editFlags 0x5c with canCopy false becomes 0x50, leaving paste and
        // select all.
        int editFlags = contextMenuInfo.flags = params.editFlags;
        if (!params.canCopy) {
            contextMenuInfo.flags = editFlags & ~0xc;
        }
        if (!params.canPaste) {
            contextMenuInfo.flags &= ~0x10;
        }
        contextMenuInfo.text = params.selectionText;
        contextMenuInfo.rect = params.selectionRect;
        if (popupSuppressed == 0) {
            showSelectionPopup();
        }
    }

    /**
     * Opens a date and time dialog with the native values, using SqlWhereBuilder(17, this) as its
     * callback.
     */
    public void onBrowserPageDidShowDateTimeChooserNativeCallback(int i, double d, double d2, double d3, double d4) {
        SqlWhereBuilder callback = new SqlWhereBuilder(17, this);
        Activity context = this.activity;
        DateTimeDialog dateTimeDialog = new DateTimeDialog(context, callback);
        Dialog shown = dateTimeDialog.dialog;
        if (shown != null && shown.isShowing()) {
            dateTimeDialog.dialog.dismiss();
        }
        dateTimeDialog.open(i, d, d2, d3, d4);
    }

    /**
     * With z, rows allow several checks (mode 2), start from zArr2, and are confirmed with a Done
     * button. Otherwise one row may be checked (mode 1), and i preselects it unless it is -1.
     * Cancelling goes through PopupCancelListener in both modes.
     */
    public void onBrowserPageDidShowPopupMenuNativeCallback(String[] strArr, boolean[] zArr, int[] iArr, boolean[] zArr2, int i, boolean z) {
        Activity context = this.activity;
        ListView listView = new ListView(context);
        PopupListAdapter adapter = new PopupListAdapter(this.activity, strArr, zArr, iArr, z);
        AlertDialog.Builder listAdapter = new AlertDialog.Builder(context).setView(listView).setCancelable(true).setInverseBackgroundForced(true);
        this.popupCheckedState = zArr2;
        this.popupMenuDialog = listAdapter.create();
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        if (z) {
            listView.setChoiceMode(2);
            this.popupMenuDialog.setView(listView);
            for (int i2 = 0; i2 < zArr2.length; i2++) {
                listView.setItemChecked(i2, this.popupCheckedState[i2]);
            }
            this.popupMenuDialog.setButton(-1, "Done", new SetColorClickListener(1, this));
            listView.setOnItemClickListener(new PopupCheckListener(0, this));
        } else {
            listView.setChoiceMode(1);
            if (i != -1) {
                listView.setSelection(i);
                listView.setItemChecked(i, true);
            }
            listView.setOnItemClickListener(new PopupClickListener(this));
        }
        this.popupMenuDialog.setOnCancelListener(new PopupCancelListener(0, this));
        this.popupMenuDialog.show();
    }

    /**
     * Fills the caller's array with the window root view's width and height in pixels, so it needs
     * at least two slots.
     */
    public void onBrowserPageGetFullscreenSizeNativeCallback(int[] iArr) {
        View rootView = this.activity.findViewById(android.R.id.content).getRootView();
        iArr[0] = rootView.getWidth();
        iArr[1] = rootView.getHeight();
    }

    /**
     * Not on TV; the stored popup is dismissed and the holder dropped.
     */
    public void onBrowserPageHideAutofillPopupNativeCallback() {
        if (!LemonUtilities.isTv()) {
            DownloadNotifier downloadNotifier = this.autofillState;
            if (downloadNotifier != null) {
                DropdownPopupWindow dropdownPopupWindow = (AutofillPopup) downloadNotifier.transportName;
                if (dropdownPopupWindow != null) {
                    dropdownPopupWindow.dismiss();
                }
                this.autofillState = null;
            }
        }
    }

    /**
     * Each load observer's activity is asked to launch the address externally.
     */
    public void onBrowserPageLoadUnknownSchemeNativeCallback(String str) {
        for (TabPageListener tabPageListener : (ObserverList<TabPageListener>) loadObservers) {
            tabPageListener.activity.launchExternalUrl(this, str);
        }
    }

    /**
     * Made non-cancelable, leaving OK (result 1) as the only way out; z adds a suppress option.
     * Going through showDialog, a hidden page's alert waits until the page is shown.
     */
    public void onBrowserPageNeedShowAlertDialogNativeCallback(String str, String str2, boolean z) {
        DialogFactory factory = this.dialogFactory;
        if (factory != null) {
            String str3 = this.url;
            Context context = (Context) factory.context;
            JsAlertDialog jsAlertDialog = new JsAlertDialog(context, str3);
            jsAlertDialog.setTitle(String.format(context.getString(R.string.js_popup_title), jsAlertDialog.origin)).setMessage(str2).setCancelable(false).setPositiveButton(R.string.alert_dialog_ok, new DialogActionListener(this, str, 1));
            if (z) {
                jsAlertDialog.addSuppressOption(context, this);
            }
            showDialog(jsAlertDialog.create());
        }
    }

    /**
     * z picks the reload wording for the title; OK answers 1, while Cancel and dismissing the
     * dialog both answer 0 through DialogActionListener.
     */
    public void onBrowserPageNeedShowBeforeUnloadDialogNativeCallback(String str, boolean z, boolean z2) {
        DialogFactory factory = this.dialogFactory;
        if (factory != null) {
            Context context = (Context) factory.context;
            JsAlertDialog dialog = new JsAlertDialog(context, null);
            dialog.setTitle(context.getString(z ? R.string.js_before_unload_title_reload : R.string.js_before_unload_title)).setMessage(context.getString(R.string.js_before_unload_message)).setPositiveButton(R.string.alert_dialog_ok, new DialogActionListener(this, str, 1)).setNegativeButton(R.string.alert_dialog_cancel, new DialogActionListener(this, str, 0)).setOnCancelListener(new DialogActionListener(this, str, 0));
            if (z2) {
                dialog.addSuppressOption(context, this);
            }
            showDialog(dialog.create());
        }
    }

    /**
     * Like the alert, but with a way back: OK answers 1, and Cancel or dismissal answers 0.
     */
    public void onBrowserPageNeedShowConfirmDialogNativeCallback(String str, String str2, boolean z) {
        DialogFactory factory = this.dialogFactory;
        if (factory != null) {
            String str3 = this.url;
            Context context = (Context) factory.context;
            JsAlertDialog dialog = new JsAlertDialog(context, str3);
            dialog.setTitle(String.format(context.getString(R.string.js_popup_title), dialog.origin)).setMessage(str2).setPositiveButton(R.string.alert_dialog_ok, new DialogActionListener(this, str, 1)).setNegativeButton(R.string.alert_dialog_cancel, new DialogActionListener(this, str, 0)).setOnCancelListener(new DialogActionListener(this, str, 0));
            if (z) {
                dialog.addSuppressOption(context, this);
            }
            showDialog(dialog.create());
        }
    }

    /**
     * When no chooser dialog exists (no factory, or the factory returns null), the chooser is
     * closed at once: a pending plugin view is told, otherwise cufc is called.
     */
    public void onBrowserPageNeedShowFileChooserDialogNativeCallback(boolean z, String str) {
        DialogFactory factory = this.dialogFactory;
        AlertDialog alertDialog;
        if (factory != null) {
            alertDialog = factory.createFileChooserDialog(this, str);
            showDialog(alertDialog);
        } else {
            alertDialog = null;
        }
        if (alertDialog == null) {
            PepperObjectView pepperView = this.pendingPepperView;
            if (pepperView != null) {
                pepperView.onFileChooserClosed();
            } else {
                cufc();
            }
        }
    }

    /**
     * Answers 2 for every type when requests are disabled, no recognised type is present, or the
     * app does not declare the needed Android permissions. The loop keeps the last recognised
     * type, e.g. {4, 9} asks about the camera only. A stored decision is replayed (session map in
     * incognito, shared preferences otherwise); without Android permissions, stored true answers 0
     * and false answers 1. Camera, microphone and location go to the system request instead, and
     * anything else gets an Allow/Block dialog.
     */
    public void onBrowserPageNeedShowPermissionsRequestNativeCallback(int i, String str, int[] iArr) {
        BrowserClient client = this.browserClient;
        Activity context = this.activity;
        if (LemonUtilities.isPermissionRequestDisabled()) {
            respondPermissions(i, 2, iArr);
            return;
        }
        String[] androidPermissions = null;
        int messageId = 0;
        String permissionType = null;
        for (int index = 0; index < iArr.length; index++) {
            int type = iArr[index];
            if (type != 3) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 9) {
                            if (type == 23) {
                                messageId = R.string.site_request_clipboard;
                                permissionType = "clipboard_read_write";
                            }
                        } else {
                            androidPermissions = new String[]{"android.permission.CAMERA"};
                            messageId = R.string.site_request_camera;
                            permissionType = "video_capture";
                        }
                    } else {
                        androidPermissions = new String[]{"android.permission.RECORD_AUDIO"};
                        messageId = R.string.site_request_microphone;
                        permissionType = "audio_capture";
                    }
                } else {
                    androidPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"};
                    messageId = R.string.site_request_geolocation;
                    permissionType = "geolocation";
                }
            } else if (!LemonUtilities.appContext.getPackageName().contains("puffinFB")) {
                messageId = R.string.site_request_notification;
                permissionType = "notifications";
            }
        }
        checks: {
            if (messageId != 0) {
                if (androidPermissions != null) {
                    // The app must declare every Android permission the site asks for.
                    try {
                        // Flag 4096 (GET_PERMISSIONS) fills requestedPermissions; a null list
                        // makes asList throw, and the catch below then answers 2.
                        List requested = Arrays.asList(context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 4096).requestedPermissions);
                        for (int index = 0; index < androidPermissions.length; index++) {
                            if (!requested.contains(androidPermissions[index])) {
                                break checks;
                            }
                        }
                    } catch (Exception e) {
                        break checks;
                    }
                }
                // The stored decision is keyed by the site's host joined with the permission type.
                String host = Uri.parse(str).getHost();
                client.getClass();
                String key = BrowserClient.joinKey(host, permissionType);
                boolean isIncognito = this.incognito;
                if (isIncognito ? client.sessionPermissions.containsKey(key)
                        : client.context.getSharedPreferences("HasRequestedSitePermission", 0).contains(key)) {
                    if (androidPermissions == null) {
                        client.getClass();
                        String storedKey = BrowserClient.joinKey(host, permissionType);
                        respondPermissions(i, (isIncognito ? client.sessionPermissions.getBoolean(storedKey, false) ? 1 : 0
                                : client.context.getSharedPreferences("HasRequestedSitePermission", 0).getBoolean(storedKey, false)
                                ? 1 : 0) ^ 1, iArr);
                    } else {
                        PermissionRequester.request(context, androidPermissions, new PageAccessCallback(this, i, iArr));
                    }
                    return;
                }
                DialogBuilder builder = new DialogBuilder(context);
                builder.setMessage(String.format(context.getString(messageId), host));
                builder.setPositiveButton(R.string.allow,
                        new PermissionAllowListener(this, host, permissionType, androidPermissions, i, iArr));
                builder.setNegativeButton(R.string.block, new PageDialogClickListener(this, host, permissionType, i, iArr));
                builder.setOnCancelListener(new PermissionCancelListener(this, i, iArr));
                showDialog(builder.create());
                return;
            }
        }
        respondPermissions(i, 2, iArr);
    }

    public void onBrowserPageNeedShowPromptDialogNativeCallback(String str, String str2, String str3, boolean z) {
        DialogFactory factory = this.dialogFactory;
        if (factory != null) {
            showDialog(factory.createPromptDialog(this, this.url, str, str2, str3, z));
        }
    }

    /**
     * The repost confirmation reuses the prompt dialog with a fixed message and no default text.
     */
    public void onBrowserPageNeedShowRepostFormDialogNativeCallback(String str) {
        if (this.dialogFactory != null) {
            String message = this.activity.getString(R.string.repost_form_dialog);
            showDialog(this.dialogFactory.createPromptDialog(this, this.url, str, message, null, false));
        }
    }

    @CalledByNative
    public void onBrowserPageNotifyAdSponsorPageNativeCallback() {
        AdSponsorEvent adSponsorEvent = new AdSponsorEvent();
        eventBus.post(adSponsorEvent);
    }

    /**
     * Not shown on TV; the message combines the formatted text for str with str3 on a new line.
     */
    public void onBrowserPageNotifyCertificateErrorNativeCallback(String str, String str2, String str3) {
        if (LemonUtilities.isTv()) {
            return;
        }
        Context context = this.activity;
        String str4 = String.format(context.getString(R.string.certificate_error_msg), str) + "\n" + str3;
        showDialog(new DialogBuilder(context).setTitle(context.getString(R.string.certificate_error))
                .setMessage(str4).setPositiveButton(R.string.proceed, new DialogClickListener(2, this))
                .setNegativeButton(R.string.leave, new DialogClickListener(2, this)).create());
    }

    public void onBrowserPagePrintPageNativeCallback() {
        printPage();
    }

    @CalledByNative
    public void onBrowserPageSetZoomFactorNativeCallback(double d) {
        LemonUtilities.isTv();
        LemonUtilities.isDesktopMode();
    }

    /**
     * Skipped on TV and in desktop mode, and the holder is created on first use. If it has a
     * ViewAndroidDelegate, the anchor view is placed at the field's bounds scaled by the display's
     * dip scale, e.g. x 10 at scale 2.5 becomes 25. Labels and ids pair by index, so iArr must be
     * at least as long as strArr. Bit 1 of i becomes the flag for filterAndShow, and nothing is
     * shown while the holder has no popup.
     */
    public void onBrowserPageShowAutofillPopupNativeCallback(float f, float f2, float f3, float f4, int i, String[] strArr, int[] iArr) {
        int length = strArr.length;
        int length2 = iArr.length;
        if (LemonUtilities.isTv()) {
            return;
        }
        if (LemonUtilities.isDesktopMode()) {
            return;
        }
        if (this.autofillState == null) {
            this.autofillState = new DownloadNotifier(this);
        }
        DownloadNotifier downloadNotifier = this.autofillState;
        if ((ViewAndroidDelegate) downloadNotifier.downloads != null) {
            Display defaultDisplayForContext = DisplayAndroidManager.getDefaultDisplayForContext(((PuffinPage) downloadNotifier.context).activity);
            float dipScale = DisplayAndroidManager.getInstance().getDisplayAndroid(defaultDisplayForContext)
                    .getDipScale();
            float x = f * dipScale;
            int round = Math.round(x);
            float y = f2 * dipScale;
            int round2 = Math.round(y);
            ((ViewAndroidDelegate) downloadNotifier.downloads)
                    .setViewPosition((View) downloadNotifier.notificationIds, x, y, f3 * dipScale, f4 * dipScale, round, round2);
        }
        AutofillSuggestion[] suggestions = new AutofillSuggestion[strArr.length];
        boolean z = false;
        for (int i2 = 0; i2 < strArr.length; i2++) {
            suggestions[i2] = new AutofillSuggestion(strArr[i2], iArr[i2]);
        }
        if ((i & 1) != 0) {
            z = true;
        }
        DownloadNotifier downloadNotifier2 = this.autofillState;
        AutofillPopup popup = (AutofillPopup) downloadNotifier2.transportName;
        if (popup != null) {
            downloadNotifier2.notificationManager = suggestions;
            popup.filterAndShow(suggestions, z);
        }
    }

    /**
     * At 100 percent the stored native_crash_count preference, if present, is set back to -1
     * through CrashCounter; a progress event then goes out for each load observer.
     */
    public void onBrowserPageUpdateProgressNativeCallback(int i) {
        for (TabPageListener tabPageListener : (ObserverList<TabPageListener>) loadObservers) {
            tabPageListener.getClass();
            if (i == 100) {
                CrashReporter reporter = CrashReportHolder.reporter;
                Context context = LemonUtilities.appContext;
                reporter.getClass();
                if (PreferenceManager.getDefaultSharedPreferences(context).getInt("native_crash_count", -1) != -1) {
                    CrashCounter.setNativeCrashCount(context, -1);
                }
            }
            PageProgressEvent progressEvent = new PageProgressEvent(this, i);
            tabPageListener.eventBus.post(progressEvent);
        }
    }

    /**
     * The flag is passed to the window helper under the video tag, separate from the upload tag
     * used by the progress view.
     */
    public void onBrowserPageUpdateVideoWakeLockNativeCallback(boolean z) {
        TabPageListener tabPageListener = this.tabListenerRef;
        if (tabPageListener != null) {
            if (z) {
                tabPageListener.activity.getWindowHelper().update(true, this, "video");
            } else {
                tabPageListener.activity.getWindowHelper().update(false, this, "video");
            }
        }
    }

    /**
     * Not in desktop mode, on TV or for a square video. Wider than tall requests orientation 6
     * (sensor landscape), taller requests 7 (sensor portrait), e.g. 1920 x 1080 gives 6.
     */
    public void onBrowserPageVideoEnterFullscreenNativeCallback(int i, int i2) {
        if (LemonUtilities.isDesktopMode()) {
            return;
        }
        if (LemonUtilities.isTv()) {
            return;
        }
        if (i == i2) {
            return;
        }
        int orientation = i > i2 ? 6 : 7;
        activity.setRequestedOrientation(orientation);
    }

    /**
     * -1 (unspecified) hands orientation back to the system.
     */
    public void onBrowserPageVideoExitFullscreenNativeCallback() {
        if (LemonUtilities.isDesktopMode()) {
            return;
        }
        if (LemonUtilities.isTv()) {
            return;
        }
        activity.setRequestedOrientation(-1);
    }

    /**
     * Tears the page down in order. Each manager not yet destroyed closes the tabs built on this
     * page, then the page leaves the content view, mNativeClass becomes 0 and the observer
     * registrations end. After that the popups close, an upload is cancelled, printing is
     * cancelled and marked finished, and capture notifications are cancelled.
     */
    public void onBrowserPageWillCloseNativeCallback() {
        toString();
        for (Tab tab : (ObserverList<Tab>) tabObservers) {
            if (tab.webPage != null) {
                for (TabManager tabManager : (ObserverList<TabManager>) tab.managerObservers) {
                    if (tabManager.destroyed) {
                        continue;
                    }
                    // Looked up by tab id, so a tab already removed (index -1) is skipped.
                    int index = tabManager.indexOfTabId(tab.tabId);
                    if (index >= 0) {
                        tabManager.closeTab(index);
                    }
                }
            }
        }
        contentView.removePage(this);
        mNativeClass = 0L;
        browserClient.tabListeners.removeObserver(this);
        contentView.sizeObservable.deleteObserver(this);
        DownloadNotifier downloadNotifier = this.autofillState;
        if (downloadNotifier != null) {
            DropdownPopupWindow popup = (AutofillPopup) downloadNotifier.transportName;
            if (popup != null) {
                popup.dismiss();
            }
            this.autofillState = null;
        }
        dismissSelectionPopup(true);
        dismissContextMenuDialog();
        UploadProgressView progressView = this.uploadView;
        if (progressView != null) {
            DismissableContent uploadCancelListener = progressView.cancelListener;
            if (uploadCancelListener != null) {
                ((DelegatingCallback) uploadCancelListener).cancel();
            }
        }
        PrintAdapter printAdapter = this.printAdapter;
        if (printAdapter != null) {
            cancelPrint(printAdapter.page);
            PrintDocumentAdapter.WriteResultCallback writeResultCallback = printAdapter.writeCallback;
            if (writeResultCallback != null) {
                writeResultCallback.onWriteCancelled();
                printAdapter.writeCallback = null;
            }
            printAdapter.finished = true;
            this.printAdapter = null;
        }
        ArrayList ids = this.notificationIds;
        if (ids.size() > 0) {
            NotificationManager systemService = (NotificationManager) this.activity.getSystemService("notification");
            for (Integer id : (ArrayList<Integer>) ids) {
                systemService.cancel(id.intValue());
            }
        }
    }

    /**
     * Before another page takes over, the keyboard state is reset, each touch feedback ripple is
     * hidden through its own handler, and any drag in progress is ended.
     */
    public void onBrowserPageWillDeactivateNativeCallback() {
        resetImeAdapter();
        ViewGroup container = this.activityContext;
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof TouchFeedbackView) {
                TouchFeedbackView touchFeedbackView = (TouchFeedbackView) childAt;
                touchFeedbackView.handler.post(new HideUiRunnable(4, touchFeedbackView));
            }
        }
        if (this.dragData != null) {
            nativeDragSourceSystemDragEnded();
            this.dragData = null;
        }
        Iterator iterator = this.tabObservers.iterator();
        while (iterator.hasNext()) {
            for (TabManager manager : (ObserverList<TabManager>) ((Tab) iterator.next()).managerObservers) {
                manager.getClass();
            }
        }
    }

    /**
     * Codes 8193 to 8196 count as crash types 2 to 4, with 8193 and 8194 sharing 2; anything else
     * is type 1 and only clears autofill. A crash within 10 s of the previous one shows the crash
     * panel if none is showing, e.g. crashes at t and t + 4 s show it on the second, but t and t +
     * 12 s do not.
     */
    public void onBrowserPageWillRecreateNativeCallback(int i) {
        toString();
        DownloadNotifier downloadNotifier = this.autofillState;
        if (downloadNotifier != null) {
            DropdownPopupWindow popup = (AutofillPopup) downloadNotifier.transportName;
            if (popup != null) {
                popup.dismiss();
            }
            this.autofillState = null;
        }
        int crashType;
        switch (i) {
            case 8193:
            case 8194:
                crashType = 2;
                break;
            case 8195:
                crashType = 3;
                break;
            case 8196:
                crashType = 4;
                break;
            default:
                crashType = 1;
                break;
        }
        if (crashType != 1) {
            long currentTimeMillis = System.currentTimeMillis();
            // Show the crash view only when the page crashes again within 10 seconds.
            if (currentTimeMillis - this.lastCrashTimeMillis < 10000L && this.pageCrashView == null) {
                Activity context = this.activity;
                PageCrashView crashView = new PageCrashView(context);
                crashView.activity = context;
                crashView.page = this;
                LayoutInflater.from(context).inflate(R.layout.page_crash, crashView);
                TextView messageView = (TextView) crashView.findViewById(R.id.msg);
                CheckBox reportBox = (CheckBox) crashView.findViewById(R.id.checkbox_report_issue);
                crashView.reportIssueBox = reportBox;
                View continueButton = (Button) crashView.findViewById(R.id.btn_continue);
                View closeButton = (Button) crashView.findViewById(R.id.btn_close);
                messageView.setText(ConstantUtils.crashMsgRes(crashType));
                reportBox.setChecked(PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("PAGE_CRASH_REPORT_ISSUE", true));
                continueButton.setOnClickListener(new ClickListener2(8, crashView));
                closeButton.setOnClickListener(new ClickListener(6, crashView));
                reportBox.setOnClickListener(new TabItemClickListener(7, crashView));
                this.pageCrashView = crashView;
                FrameLayout.LayoutParams frameLayoutParams4 = new FrameLayout.LayoutParams(-1, -1);
                frameLayoutParams4.gravity = 17;
                this.activityContext.addView(this.pageCrashView, frameLayoutParams4);
            }
            // The time is stamped for every counted crash, shown or not, so the window always
            // measures from the latest one.
            this.lastCrashTimeMillis = currentTimeMillis;
        }
    }

    /**
     * History from native replaces the stored copy and is passed to each page event listener.
     */
    public void onBrowserUpdateNavigationHistoryNativeCallback(int i, String[] strArr, String[] strArr2) {
        this.navigationHistory = new NavigationHistoryInfo(i, strArr, strArr2);
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onNavigationHistory(this.navigationHistory);
        }
    }

    /**
     * -1 leaves the progress unchanged; any other value is shown.
     */
    public void onFileStreamAckSendDataNativeCallback(int i) {
        UploadProgressView progressView = this.uploadView;
        if (progressView != null) {
            if (i != -1) {
                progressView.setProgress(i);
            } else {
                progressView.getClass();
            }
        }
    }

    public void onFileUploadConfirmedNativeCallback() {
        if (uploadView != null) {
            Toast.makeText(activity, R.string.upload_complete, Toast.LENGTH_SHORT).show();
            dismissUpload();
        }
    }

    /**
     * Returns false on every path. Type 4 draws a touch ripple at the scaled point when the
     * touch_visual_effects preference is on (default from FeatureFlags, never on TV); type 20 may
     * show the scroll direction hint; other types do nothing.
     */
    @CalledByNative
    public boolean onGestureEventBeganNativeCallback(int i, float f, float f2, float f3, float f4, float f5, float f6) {
        ActivityHelper container = this.activityContext;
        if (i != 4) {
            if (i != 20) {
                return false;
            }
            double gsy = gsy();
            boolean positive = f6 > 0.0f;
            double gmsy = gmsy();
            String.format("SCROLL_FLING_START velocityY=%f scrollY=%f maxScrollY=%f", Float.valueOf(f6), Double.valueOf(gsy), Double.valueOf(gmsy));
            this.tabListener.getClass();
            // The hint needs a fling faster than 1000 outside fullscreen, with more than 100 of
            // room in its direction, e.g. velocity 1500 at scrollY 300 qualifies; it hides 2000 ms
            // after the latest qualifying fling.
            if (!inFullscreen && (positive && gsy > 100.0d || !positive && gsy < gmsy - 100.0d) && Math.abs(f6) > 1000.0f) {
                container.getClass();
                if (!LemonUtilities.isDesktopMode()) {
                    ImageView imageView = container.scrollHintView;
                    imageView.setImageResource(positive ? 2131230873 : 2131230872);
                    imageView.setTag(Boolean.valueOf(positive));
                    imageView.setVisibility(0);
                    Handler handler = container.handler;
                    ScrollHintHider hider = container.hideScrollHintRunnable;
                    handler.removeCallbacks(hider);
                    handler.postDelayed(hider, 2000L);
                }
            }
            return false;
        }
        int x = (int) (LemonUtilities.getDensity() * f);
        int y = (int) (LemonUtilities.getDensity() * f2);
        container.getClass();
        if (LemonUtilities.isTv() ? false
                : PreferenceManager.getDefaultSharedPreferences(container.getContext())
                .getBoolean("touch_visual_effects", FeatureFlags.defaultBoolean("touch_visual_effects", true))) {
            Context context = container.getContext();
            TouchFeedbackView feedbackView = new TouchFeedbackView(context);
            feedbackView.handler = new Handler();
            feedbackView.setWillNotDraw(false);
            feedbackView.setFocusable(false);
            feedbackView.setFocusableInTouchMode(false);
            feedbackView.setClickable(false);
            feedbackView.setLongClickable(false);
            feedbackView.setImageResource(2131231155);
            feedbackView.radius = (int) context.getResources().getDimension(R.dimen.click_animation_init_radius);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(feedbackView.getRadius() * 2, feedbackView.getRadius() * 2);
            // The ripple is a square twice the radius wide, offset by the radius so it centres on
            // the touch, and it is skipped if its top would start at or below the container's
            // bottom.
            params.leftMargin = x - feedbackView.getRadius();
            int topMargin = params.topMargin = y - feedbackView.getRadius();
            params.gravity = 51;
            if (topMargin < container.getHeight()) {
                container.addView(feedbackView, params);
                Animation animation = AnimationUtils.loadAnimation(feedbackView.getContext(), R.anim.touch_visual_feedback);
                animation.setAnimationListener(new AnimationEndListener(feedbackView));
                feedbackView.startAnimation(animation);
            }
        }
        return false;
    }

    /**
     * The menu closes first. Rows 1 and 2 post a reload event, call c with -1 and 1, and remove
     * any crash view. Rows 8 and 13 to 17 become the key presses sent at the end; the other rows
     * open, copy, save or share the link, selection or image.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View menuItem, int i, long j) {
        Context context = this.activity;
        dismissContextMenuDialog();
        EventBus bus = this.eventBus;
        int keyCode = 0;
        switch ((int) j) {
            case 1:
                bus.post(new ReloadEvent());
                c(-1);
                removeCrashView();
                break;
            case 2:
                bus.post(new ReloadEvent());
                c(1);
                removeCrashView();
                break;
            case 3:
                reload();
                break;
            case 4:
                bus.post(new BookmarkRequestEvent());
                break;
            case 5:
                broadcastUrl(this.contextMenuParams.linkUrl);
                break;
            case 6:
                ActivityLinkOpener.copyText(context, this.contextMenuParams.linkCopyText);
                break;
            case 7:
                sla(this.contextMenuParams.linkUrl);
                break;
            case 8:
                keyCode = 31;
                break;
            case 9:
                {
                    BrowserClient client = this.browserClient;
                    client.getClass();
                    String searchUrl;
                    // The template's {keywords} is replaced with the URL-encoded selection, where
                    // spaces become +; an empty engine setting falls back to a fixed template.
                    if (LemonUtilities.isAcademyEdition()) {
                        searchUrl = "http://search.example/academy/search/?q={keywords}";
                    } else {
                        searchUrl = client.settings.searchEngineUrl;
                    }
                    if (searchUrl == null || searchUrl.isEmpty()) {
                        searchUrl = "https://www.google.com/search?q={keywords}";
                    }
                    String keywords = this.contextMenuParams.selectionText;
                    try {
                        broadcastUrl(searchUrl.replace("{keywords}", URLEncoder.encode(keywords, "UTF-8")));
                        break;
                    } catch (UnsupportedEncodingException e) {
                        break;
                    }
                }
            case 10:
                {
                    // An image with a source address is saved by address; otherwise native saves
                    // the image at the menu position.
                    if (!this.contextMenuParams.srcUrl.isEmpty()) {
                        sla(this.contextMenuParams.srcUrl);
                        break;
                    }
                    Point point = this.contextMenuParams.position;
                    nativeSaveImageAt(point.x, point.y);
                    break;
                }
            case 11:
                broadcastUrl(this.contextMenuParams.srcUrl);
                break;
            case 12:
                {
                    ContextMenuParams params = this.contextMenuParams;
                    String referrer = params.referrerUrl;
                    String srcUrl = params.srcUrl;
                    long imageId = params.imageId;
                    String lastPathSegment;
                    // File name: the last path segment with its extension replaced by .png, or the
                    // host when the path is empty, or download.png without a source; e.g. a source
                    // ending in photo.jpg gives photo.png.
                    if (srcUrl != null && srcUrl.length() != 0) {
                        Uri uri = Uri.parse(srcUrl);
                        lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment == null || lastPathSegment.length() == 0) {
                            lastPathSegment = uri.getHost();
                        }
                    } else {
                        lastPathSegment = null;
                    }
                    String fileName;
                    if (lastPathSegment != null) {
                        if (lastPathSegment.lastIndexOf(".") != -1) {
                            fileName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf(".")) + ".png";
                        } else {
                            fileName = lastPathSegment.concat(".png");
                        }
                    } else {
                        fileName = "download.png";
                    }
                    String externalStorageState = Environment.getExternalStorageState();
                    // Without mounted external storage the user is told why, under a busy title
                    // when storage is shared and a no-card title otherwise.
                    if (!"mounted".equals(externalStorageState)) {
                        String message = context.getString(R.string.cannot_start_downloading) + " " + fileName;
                        String dialogTitle = "shared".equals(externalStorageState)
                                ? context.getString(R.string.sd_card_busy)
                                : context.getString(R.string.no_sd_card);
                        new DialogBuilder(context).setTitle(dialogTitle).setMessage(message)
                                .setPositiveButton(R.string.alert_dialog_ok, null)
                                .show();
                        break;
                    }
                    File externalCacheDir = context.getExternalCacheDir();
                    File file = new File(externalCacheDir, fileName);
                    int suffix = 1;
                    String uniqueName = fileName;
                    // An existing file leads to numbered names, photo(1).png, photo(2).png and so
                    // on; the name always ends in .png here, so lastIndexOf finds the dot.
                    while (file.exists()) {
                        uniqueName = fileName.substring(0, fileName.lastIndexOf(".")) + "(" + suffix + ")" + fileName.substring(fileName.lastIndexOf("."));
                        file = new File(externalCacheDir, uniqueName);
                        suffix++;
                    }
                    new SaveImageTask(this, uniqueName, imageId, referrer).execute(new PuffinPage[]{this});
                    break;
                }
            case 13:
                keyCode = 54;
                break;
            case 14:
                keyCode = 53;
                break;
            case 15:
                keyCode = 52;
                break;
            case 16:
                keyCode = 50;
                break;
            case 17:
                keyCode = 29;
                break;
            case 18:
                {
                    Point point = this.contextMenuParams.position;
                    nativeCopyImageAt(point.x, point.y);
                    break;
                }
            case 19:
                ActivityLinkOpener.copyText(context, this.contextMenuParams.linkText);
                break;
            case 20:
                {
                    ContextMenuParams params = this.contextMenuParams;
                    String linkText = params.linkText;
                    String linkUrl = params.linkUrl;
                    AddToReadingListEvent readingListEvent = new AddToReadingListEvent();
                    readingListEvent.title = linkText;
                    readingListEvent.url = linkUrl;
                    bus.post(readingListEvent);
                    break;
                }
            default:
                break;
        }
        // Edit rows send a key down (1) and then up (3) with modifier 4, ctrl in sendKeyEvent's
        // terms; 31, 54, 53, 52, 50 and 29 are Android's key codes for C, Z, Y, X, V and A.
        if (keyCode != 0) {
            nativeSendKeyboardEvent(1, keyCode, 4, "", false);
            nativeSendKeyboardEvent(3, keyCode, 4, "", false);
        }
    }

    /**
     * A key for the page, as the context menu's edit keys go: down as type 1 and up as type 3, the
     * modifiers as shift 2, ctrl 4 and alt 8, and the key's character as text. Text of several
     * characters (a word the keyboard commits) goes as one down and up with all of them as text.
     */
    public final boolean sendKeyEvent(KeyEvent event) {
        // Nothing is sent once native is gone, and false reports the key as unhandled.
        if (isNativeDestroyed()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            nativeSendKeyboardEvent(1, event.getKeyCode(), 0, event.getCharacters(), false);
            nativeSendKeyboardEvent(3, event.getKeyCode(), 0, event.getCharacters(), false);
            return true;
        }
        // e.g. shift and ctrl held give 2 | 4 = 6; any action other than down is sent as up (3),
        // and a key with no character sends empty text.
        int meta = (event.isShiftPressed() ? 2 : 0) | (event.isCtrlPressed() ? 4 : 0) | (event.isAltPressed() ? 8 : 0);
        int ch = event.getUnicodeChar();
        nativeSendKeyboardEvent(event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 3, event.getKeyCode(), meta,
                ch == 0 ? "" : String.valueOf((char) ch), false);
        return true;
    }

    /** Finds text in the page; the counts come back through the find-in-page callbacks. */
    public final void findInPage(String text, boolean forward, boolean newSession) {
        ah(text, forward, newSession);
    }

    public final void stopFindInPage() {
        ai();
    }

    /** The kind of the page's next navigation (1: forward in its history), told to the engine. */
    public final void setNavigationType(int type) {
        ni(type);
    }

    /** Offers the page's address to the apps that share text. */
    public final void sharePage() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, this.title).putExtra(Intent.EXTRA_TEXT, this.url);
        this.activity.startActivity(Intent.createChooser(intent, null));
    }

    /** UploadHelper sends a chosen file: the progress covers the page until the upload ends. */
    public final void setUploading(boolean uploading) {
        altChooserMode = uploading;
        showUploadProgress(uploading);
    }

    /**
     * The message names str and str2; OK passes both along with the typed user name and password,
     * while Cancel and dismissal share the negative path.
     */
    public void onNeedShowAuthPromptNativeCallback(String str, String str2) {
        Context context = this.activity;
        String message = String.format(context.getString(R.string.auth_request), str, str2);
        View authView = LayoutInflater.from(context).inflate(R.layout.auth_request_prompt, null);
        TextView authMessageView = (TextView) authView.findViewById(R.id.auth_message);
        EditText usernameInput = (EditText) authView.findViewById(R.id.auth_username);
        EditText passwordInput = (EditText) authView.findViewById(R.id.auth_password);
        authMessageView.setText(message);
        showDialog(new DialogBuilder(context).setView(authView)
                .setPositiveButton(R.string.alert_dialog_ok,
                new AuthPositiveListener(this, str, str2, usernameInput, passwordInput))
                .setNegativeButton(R.string.alert_dialog_cancel, new AuthNegativeListener(this, str, str2))
                .setOnCancelListener(new AuthNegativeListener(this, str, str2)).create());
    }

    /**
     * When z is true, only the context menu list closes and listeners hear that the load started.
     * Otherwise the keyboard, selection bar and any upload are reset, and navCount advances. A
     * DispatchRunnable holding that count then runs after 5 s, and a NavigationEvent is posted
     * unless the address is about:startpage.
     */
    public void onNewNavigationNativeCallback(String str, boolean z) {
        if (!z) {
            resetImeAdapter();
            dismissSelectionPopup(true);
            UploadProgressView progressView = this.uploadView;
            if (progressView != null) {
                DismissableContent uploadCancelListener = progressView.cancelListener;
                if (uploadCancelListener != null) {
                    ((DelegatingCallback) uploadCancelListener).cancel();
                }
            }
        }
        dismissContextMenuDialog();
        for (PageCallbacks callback : (ObserverList<PageCallbacks>) pageEventObservers) {
            callback.onLoadStarted(this, str);
        }
        if (!z) {
            int count = ++this.navCount;
            navPending = true;
            this.uiHandler.postDelayed(new DispatchRunnable(this, count, 1), 5000L);
        }
        if (!z && !str.equals("about:startpage")) {
            NavigationEvent navigationEvent = new NavigationEvent();
            eventBus.post(navigationEvent);
        }
    }

    /**
     * A job that asked for all pages is reported as the pages actually written, e.g. i = 5 gives 0
     * to 4; a failure is reported with no message, and the callback is cleared afterwards.
     */
    @CalledByNative
    public void onPrintPageDoneNativeCallback(boolean z, int i) {
        PrintAdapter adapter = this.printAdapter;
        if (adapter != null) {
            if (z) {
                PageRange[] pageRangeArr = adapter.pageRanges;
                if (pageRangeArr.length == 1 && pageRangeArr[0].equals(PageRange.ALL_PAGES)) {
                    pageRangeArr = new PageRange[]{new PageRange(0, i - 1)};
                }
                adapter.writeCallback.onWriteFinished(pageRangeArr);
            } else {
                adapter.writeCallback.onWriteFailed(null);
            }
            adapter.writeCallback = null;
        }
    }

    /**
     * Find results go out as a FindInPageEvent of type 1 carrying the match count.
     */
    @CalledByNative
    public void onReportFindInPageMatchCountNativeCallback(int i) {
        for (TabPageListener listener : (ObserverList<TabPageListener>) findObservers) {
            listener.getClass();
            FindInPageEvent findEvent = new FindInPageEvent(1, i);
            listener.eventBus.post(findEvent);
        }
    }

    /**
     * The selected match goes out as a FindInPageEvent of type 2.
     */
    @CalledByNative
    public void onReportFindInPageSelectionNativeCallback(int i) {
        for (TabPageListener listener : (ObserverList<TabPageListener>) findObservers) {
            listener.getClass();
            FindInPageEvent findEvent = new FindInPageEvent(2, i);
            listener.eventBus.post(findEvent);
        }
    }

    /**
     * Removes the progress view, drops the pending plugin view, and releases the upload hold in
     * the window helper.
     */
    public final void dismissUpload() {
        pendingPepperView = null;
        activityContext.removeView(uploadView);
        uploadView = null;
        TabPageListener tabPageListener = this.tabListenerRef;
        if (tabPageListener != null) {
            tabPageListener.activity.getWindowHelper().update(false, this, "upload");
        }
    }

    /**
     * Marks the page loaded first, so later setActive or onItemsChanged calls do not load it
     * again. With history, the client restores it at the content view's size in dip; otherwise a
     * new-tab page asks the client for url, or for the home page when url is null. A page with
     * neither makes no request. The client's pendingPage is set before either request.
     */
    public final void loadInitialPage() {
        loaded = true;
        NavigationHistoryInfo history = this.navigationHistory;
        if (history != null) {
            BrowserClient client = this.browserClient;
            int id = pageId;
            int mode = browserMode;
            client.pendingPage = this;
            ViewSize sizeDip = contentView.getSizeDip();
            client.rstsrp(history.mCurrentIndex, history.mTitle, history.mUrl, sizeDip.width, sizeDip.height, id, mode, incognito);
        } else if (isNewTab) {
            BrowserClient client = this.browserClient;
            String str = this.url;
            int id = pageId;
            int mode = browserMode;
            client.pendingPage = this;
            ViewSize sizeDip = contentView.getSizeDip();
            String startUrl = str == null ? client.settings.homePage : str;
            int width = sizeDip.width;
            boolean isIncognito = incognito;
            client.a(startUrl, width, sizeDip.height, id, 1, mode, false, isIncognito);
            this.iconUrl = this.url;
        }
        // pageId is refreshed from gpid after the request.
        this.pageId = gpid();
    }

    /**
     * On API 26 and up, the channel is created when missing. The tap intent carries gri as
     * routingId, and the notification id doubles as the PendingIntent request code, so each
     * notification keeps its own intent.
     */
    public final Notification buildNotification(NotificationManager notificationManager, int i, int icon, String str) {
        if (LemonUtilities.isAtLeastSdk(26) && NotificationChannels.getChannel(notificationManager) == null) {
            notificationManager.createNotificationChannel(NotificationChannels.newChannel());
        }
        Context context = this.activity;
        Intent intent = new Intent(context.getPackageName() + ".SHOW_TAB");
        intent.putExtra("routingId", gri());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PuffinMedia");
        builder.setOngoing(true);
        builder.setSmallIcon(icon);
        builder.setContentText(str);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(str);
        builder.setStyle(style);
        builder.setContentIntent(PendingIntent.getActivity(context, i, intent, 201326592));
        return builder.build();
    }

    /**
     * Runs only while an orientation change is pending; once the view matches orientationPref, the
     * flag is cleared and etf gets pendingVideoId. E.g. preference 2 with 800 x 600 matches and
     * 600 x 800 does not, and a square view matches neither 2 nor the width-less-than-height case.
     */
    public final void checkOrientation() {
        if (!pendingOrientationChange) {
            return;
        }
        int preference = this.orientationPref;
        int matches = 1;
        int ready;
        if (preference == 1) {
            ready = 1;
        } else {
            ready = 0;
        }
        if (ready == 0) {
            if (preference == 2) {
                ViewSize size = this.currentViewSize;
                if (size.width <= size.height) {
                    matches = 0;
                }
            } else {
                ViewSize size = this.currentViewSize;
                if (size.width >= size.height) {
                    matches = 0;
                }
            }
            ready = matches;
        }
        Objects.toString(this.currentViewSize);
        if (ready == 0) {
            return;
        }
        pendingOrientationChange = false;
        etf(pendingVideoId);
    }

    /**
     * A non-zero code shows an error with code:text appended; code 0 shows the size limitation
     * message with str. Either way the progress view is removed.
     */
    public void showUploadFailedNativeCallback(int i, String str) {
        Context context = this.activity;
        String message;
        String dialogTitle;
        if (i != 0) {
            message = String.format(context.getString(R.string.upload_error_message) + " (%s)", i + ":" + str);
            dialogTitle = context.getString(R.string.upload_error_title);
        } else {
            message = String.format(context.getString(R.string.upload_limitation_message), str);
            dialogTitle = context.getString(R.string.upload_limitation_title);
        }
        new DialogBuilder(context).setTitle(dialogTitle).setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
        if (uploadView != null) {
            dismissUpload();
        }
    }

    /**
     * Receives content view size changes, and zero width or height skips the native updates. A
     * height change of exactly the system bar height is applied 1000 ms later, e.g. 1000 to 952
     * with a 48 px bar; any other change goes out at once. Device size in dip and display rotation
     * follow, then the keyboard state is refreshed and a pending orientation check is rerun.
     */
    @Override
    public final void update(Observable observable, Object obj) {
        ViewSize sizeInfo = (ViewSize) obj;
        TabPageListener tabPageListener = this.tabListener;
        int barHeight = (int) tabPageListener.activity.getResources().getDimension(R.dimen.systemBarHeight);
        int width;
        int height;
        ViewSize viewSize = new ViewSize(width = sizeInfo.width, height = sizeInfo.height);
        ViewSize previous = this.currentViewSize;
        this.currentViewSize = viewSize;
        if (width != 0 && height != 0) {
            // A change by exactly the system bar height is applied after a delay.
            if (Math.abs(previous.height - height) == barHeight) {
                this.uiHandler.postDelayed(new HideUiRunnable(12, this), 1000L);
            } else {
                updateViewSize();
            }
            nsss((int) (this.browserClient.getDeviceWidthNativeCallback() / LemonUtilities.getDensity()),
                    (int) (this.browserClient.getDeviceHeightNativeCallback() / LemonUtilities.getDensity()));
            Display defaultDisplay = ((WindowManager) this.browserClient.context.getSystemService("window")).getDefaultDisplay();
            if (defaultDisplay != null) {
                // Rotations 1, 2 and 3 (90, 180 and 270 degrees) are sent as -90, 180 and 90.
                switch (defaultDisplay.getRotation()) {
                    case 1:
                        nsdo(-90);
                        break;
                    case 2:
                        nsdo(180);
                        break;
                    case 3:
                        nsdo(90);
                        break;
                    case 0:
                    default:
                        nsdo(0);
                        break;
                }
            }
        }
        MultiTabActivity multiTabActivity = tabPageListener.activity;
        View globalView = multiTabActivity.findViewById(R.id.global_view);
        multiTabActivity.mImeState.update(multiTabActivity, globalView.getHeight());
        // In fullscreen with the keyboard hidden, hiding the system UI is rescheduled 2000 ms out.
        if (multiTabActivity.mMainView.inFullscreen && !multiTabActivity.mImeState.shown) {
            Handler handler = multiTabActivity.mHandler;
            HideUiRunnable hideRunnable = multiTabActivity.mHideSystemUiRunnable;
            handler.removeCallbacks(hideRunnable);
            multiTabActivity.mHandler.postDelayed(hideRunnable, 2000L);
        }
        if (this.pendingOrientationChange) {
            checkOrientation();
        }
    }

    public final void resetFullscreen() {
        this.inFullscreen = false;
        exf();
    }

    public final ElementInfo getFocusedElementInfo() {
        ElementInfo state = new ElementInfo();
        state.id = 0L;
        Rect outInsets = state.bounds;
        state.orientation = 1;
        // esfiv fills the rectangle and returns the element's id; the orientation is then replaced
        // by the theater orientation.
        state.id = esfiv(outInsets);
        state.orientation = theaterOrientation;
        return state;
    }

    /**
     * Null once the compositor's native pointer is 0, e.g. after destroy.
     */
    public final ImeAdapter2 getImeAdapter() {
        CompositorHolder holder = this.compositor;
        return (ImeAdapter2) (holder.nativePtr == 0L ? null : holder.webContents.getUserData(ImeAdapter2.class));
    }

    public final long getNativeClass() {
        return mNativeClass;
    }

    public final void dismissContextMenuDialog() {
        Dialog dialog = this.contextMenuDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.contextMenuDialog = null;
        }
    }

    /**
     * The private natives below can only be called from within this class, mostly through the
     * wrappers above.
     */
    private native void nativeCancelPrintPage();

    private native void nativeConfirmComposition(String str, boolean z);

    private native void nativeCopyImageAt(int i, int i2);

    private native void nativeDragSourceEndedAt(float f, float f2, float f3, float f4, int i);

    private native void nativeDragSourceSystemDragEnded();

    private native void nativeDragTargetDragEnter(String str, float f, float f2, float f3, float f4, int i);

    private native void nativeDragTargetDragOver(float f, float f2, float f3, float f4, int i);

    private native void nativeDragTargetDrop(String str, float f, float f2, float f3, float f4);

    private native void nativeExtendSelectionAndDelete(int i, int i2);

    private native EventForwarder nativeGetEventForwarder();

    private native boolean nativeIsPageCreated();

    private native boolean nativeOnMouseEvent(long j, int i, float f, float f2, int i2, float f3, float f4, int i3,
            int i4, int i5, int i6);

    private native boolean nativeOnMouseWheelEvent(long j, int i, float f, float f2, int i2, float f3, float f4,
            float f5, float f6, int i3, int i4, int i5, int i6);

    private native void nativePauseMediaCapturers();

    private native void nativeResumeMediaCapturers();

    private native void nativeSaveImageAt(int i, int i2);

    private native void nativeSendKeyboardEvent(int i, int i2, int i3, String str, boolean z);

    private native void nativeSetComposition(String str, int i);

    private native void nativeSetCompositionFromExistingText(int i, int i2);

    private native void nativeSetEditableSelectionOffsets(int i, int i2);

    private native void nativeSetWebappId(String str);

    private native void nativeStartPrintPage(int i, int i2, int i3, int i4, int[] iArr);

    private native void ni(int i);

    private void onBrowserPageNNotifyBlockedDownloadNativeCallback(String str) {
    }

    private void onBrowserPageSetIsFocusedInEmbeddedViewPluginNativeCallback(boolean z) {
    }

    private void onBrowserPageSetIsVisibleInEmbeddedViewPluginNativeCallback(boolean z) {
    }

    private native void sbcs();

    public native void a();

    public native void aa();

    public native void ab();

    public native void ac();

    public native void ad();

    public native void ad2();

    public native void ae();

    public native void ah(String str, boolean z, boolean z2);

    public native void ai();

    public native boolean aj(long j, String str);

    public native boolean aj2(long j, String str);

    public native void ak(String str);

    public native void al(String str);

    public native void am(String str, String str2);

    public native void au();

    public native void avct(long j, int i);

    public native void b(String str);

    public native void c(int i);

    public native void ccc();

    public native void ccsu();

    public native void cdtc();

    public native void cpm();

    /**
     * Called when a file chooser cannot be shown and no plugin view is waiting.
     */
    public native void cufc();

    public native void e();

    public native void ec(String str, String str2);

    public native long esfiv(Rect rect);

    /**
     * Receives pendingVideoId from checkOrientation.
     */
    public native void etf(long j);

    public native void exf();

    public native long fesmciv(Rect rect);

    public native int gch();

    public native int gcw();

    /**
     * Compared with gsy when deciding whether to show the fling hint.
     */
    public native double gmsy();

    public native int gori();

    /**
     * Source of pageId in setActive, loadInitialPage and the download prompt.
     */
    public native int gpid();

    /**
     * Sent as the routingId extra of capture notifications.
     */
    public native int gri();

    public native double gsy();

    public native float gvpr(long j);

    public native double gzf();

    public native void ice(boolean z);

    public native boolean ii();

    public native void nativeAutofillPopupHide();

    public native void nativeAutofillPopupHighlight(String str, int i);

    public native void nativeAutofillPopupSelect(String str, int i);

    public native void nativeAutofillPopupUnhighlight();

    public native String nativeGetUserAgent();

    public native boolean nativeIsActive();

    public native void nativeRefineImage();

    public native void nativeRespondAskSavePassword(long j, int i);

    public native void nativeRespondAuthResult(String str, String str2, boolean z, String str3, String str4);

    /**
     * Receives one answer per requested type, built by respondPermissions.
     */
    public native void nativeRespondPermissionsRequest(int i, int[] iArr);

    public native void nativeSetSelectionAroundWord(int i, int i2, int i3, int i4, boolean z);

    /**
     * Requested by captureSnapshot while it holds screenshotId.
     */
    public native void nativeTakeScreenShotForCache();

    public native void nativeTrimMemory();

    public native void nsbm(int i);

    /**
     * Receives the display rotation in degrees from update.
     */
    public native void nsdo(int i);

    /**
     * Receives the device width and height in dip from update.
     */
    public native void nsss(int i, int i2);

    public native void nti(String str);

    public native void ntpsfmpsfiv();

    public native void nui(String str, String str2, int i);

    public native void oib();

    public void onBrowserPageDidBlockUrlNativeCallback(String str, String str2) {
    }

    @CalledByNative
    public void onBrowserPageDidFailCreateCompositorFrameSink() {
    }

    public void onBrowserPageDidUpdateTextInputStateNativeCallback(long j, int i, int i2, int i3, String str, int i4,
            int i5, int i6, int i7, boolean z) {
    }

    public void onBrowserPageInputEventAckNativeCallback(long j) {
    }

    public void onBrowserPageInputEventAckRecoverNativeCallback() {
    }

    public void onBrowserPageInputEventAckTimeoutNativeCallback() {
    }

    public void onBrowserPageSetTooltipTextNativeCallback(String str) {
    }

    public void onNeedUpdateNativeCallback() {
    }

    public native void pad(long j);

    public native void pcld(long j);

    public native long pcrd(OutputStream outputStream);

    public native void pfsv();

    public native void prp(long j, int[] iArr, int[] iArr2, float f, int i);

    public native void r(int i, int i2);

    public native void rdp(String str, String str2);

    public native void rfsv();

    public native void rnh(int i, String[] strArr, String[] strArr2);

    public native void s(boolean z);

    public native void scc(int i);

    public native void sdjsd(boolean z);

    public native void sdtc(double d);

    public native void sl();

    public native void sla(String str);

    public native void stt(boolean z);

    /**
     * Receives the system font scale on creation and recreation of new-tab pages in the checked
     * packages.
     */
    public native void stzf(float f);

    public native void svpr(long j, float f);

    public native void szf(double d);

    public native boolean t();

    public native void tvps(long j);

    public native boolean u();

    public native void uf(boolean z, String str);

    public native void ufs(boolean z, String str, InputStream inputStream, long j);

    public native void v(String str, boolean z, String str2);

    public native void w(int[] iArr);
}
