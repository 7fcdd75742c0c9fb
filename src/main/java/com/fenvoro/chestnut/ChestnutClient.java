/*
 * Bridges the native browser layer and the Java side of the app. Native code calls the
 * *NativeCallback methods to read and write settings, key-value storage, downloads, bookmarks,
 * most-visited sites, history and the reading list, and to trigger UI actions. Java callers use
 * the URL getters, which build their results from native methods. init must run first: it stores
 * the StartPageSettings host in a static field, starts the native side with the server URL and
 * sets appState, and every callback depends on that shared state. Work that must run elsewhere is
 * posted to host.handler, to a ProgressTracker handler, to the EventBus, or to the activities
 * registered in host.observers.
 */
package com.fenvoro.chestnut;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.PuffinFbNativeAd;
import com.fenvoro.chestnut.model.ReadingListNode;
import com.fenvoro.chestnut.model.SpeedDial;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityObserver;
import unnamed.ActivityResultParser;
import unnamed.AppComponents;
import unnamed.AppHelper;
import unnamed.AsyncResult;
import unnamed.AsyncSource;
import unnamed.BookmarkCache;
import unnamed.BookmarkDatabase;
import unnamed.BrowserAppController;
import unnamed.CallableSource;
import unnamed.ClearDataEvent;
import unnamed.CloudProvider;
import unnamed.ConstantUtils;
import unnamed.DataUsageTracker;
import unnamed.DownloadController;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.DownloadManagerHolder;
import unnamed.DownloadNotifier;
import unnamed.ErrorCallback;
import unnamed.EventBus;
import unnamed.FaviconStore;
import unnamed.HideUiRunnable;
import unnamed.HookFunction;
import unnamed.ImageRequest;
import unnamed.MultiTaskRunnable;
import unnamed.NewIntentEvent;
import unnamed.PageActionCallbacks;
import unnamed.PngSender;
import unnamed.ProgressTracker;
import unnamed.PurchaseSubscriptionEvent;
import unnamed.RefreshRunnable;
import unnamed.RxHooks;
import unnamed.RxSchedulers;
import unnamed.ScheduledCallback;
import unnamed.SearchEngineManager;
import unnamed.SettingsRunnable;
import unnamed.SettingsStore;
import unnamed.SocketHelper;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import unnamed.TabScreenshotCache;
import unnamed.TimeoutCallable;
import unnamed.TimeoutSingle;
import unnamed.ToolbarAction;

public class ChestnutClient {

    private long mNativeClass;
    /**
     * Set only by init, and only on its first successful call; getImage sends its asset replies
     * through this instance rather than through this.
     */
    public static ChestnutClient instance;
    /**
     * The StartPageSettings from the first init call. It supplies setting values, the prefs used
     * by the storage callbacks, the handler for deferred work and the observer list of activities.
     */
    public static StartPageSettings host;
    /**
     * EventBus taken from the init context; both ClearDataEvent and PurchaseSubscriptionEvent are
     * posted on it.
     */
    public EventBus appState;

    /**
     * Runs only while instance is null, so later calls ignore all of their arguments, including a
     * different host. host is assigned before ni runs, and the static instance is published only
     * after ni and appState are both set.
     */
    public static void init(StartPageSettings host, String chestnutServerUrl, Context context) {
        if (ChestnutClient.instance == null) {
            ChestnutClient.host = host;
            ChestnutClient instance = new ChestnutClient();
            instance.ni(chestnutServerUrl, context);
            instance.appState = EventBus.get(context);
            ChestnutClient.instance = instance;
        }
    }

    /**
     * Static, so no instance is needed; the value comes entirely from the native gsa.
     */
    public static String getRootUrl() {
        return gsa();
    }

    /**
     * The handle ties the reply to the request that getImage received, so the same handle must be
     * passed back for that request.
     */
    public final void sendImage(int handle, byte[] data, String contentType) {
        gimgc(handle, data, contentType);
    }

    /**
     * Native code asks for an image and gets the reply later through gimgc with the same handle.
     * PNG bytes come from PngSender on success, and from ErrorCallback on failure or timeout.
     */
    @CalledByNative
    public void getImage(String request, int acceptedTypes, int handle) {
        StartPageSettings startPageSettings = host;
        int transform;
        // acceptedTypes 0, 1 and 2 become transform 1, 2 and 3, so for example 1 selects the
        // FaviconStore branch. Any other value throws IllegalArgumentException before anything is
        // sent for the handle.
        switch (acceptedTypes) {
            case 0: transform = 1; break;
            case 1: transform = 2; break;
            case 2: transform = 3; break;
            default:
                throw new IllegalArgumentException(ConstantUtils.concatInt(
                        acceptedTypes,
                        "Unsupported value - "
                ));
        }

        // Shared by the first two branches, so both report failures for this handle through the
        // same callback.
        ErrorCallback errorCallback = new ErrorCallback(handle);
        if (transform == 1) {
            // The bookmark database turns the request string into the URL that the ImageRequest
            // loads.
            String url = ((BookmarkDatabase) StringUtils.bookmarkController.second).resolvePath(request);
            AsyncSource origin = new ImageRequest(request, 0, url);
            HookFunction hook = RxHooks.onAssembly;
            // When a global assembly hook is installed, the source passes through it before the
            // timeout is added. Otherwise the original source is used as is.
            AsyncSource hooked = hook != null ? (AsyncSource) hook.apply(origin) : origin;
            RxSchedulers schedulers = RxSchedulers.getInstance();
            // The fallback source is built from a TimeoutCallable and takes over when the time
            // limit elapses.
            AsyncSource fallback = new AsyncResult(new CallableSource(new TimeoutCallable())).source;
            // The 5000 ms limit is timed on the computation scheduler. If the hooked source has
            // produced nothing by then, the fallback source replaces it.
            TimeoutSingle timeouted = new TimeoutSingle(hooked, 5000L, TimeUnit.MILLISECONDS,
                    schedulers.computationScheduler, fallback);
            // Subscribing starts the load. The PngSender and ErrorCallback both carry the handle,
            // so whichever fires answers the original native request.
            new AsyncResult(timeouted).subscribe(new PngSender(handle), errorCallback);
        } else if (transform == 2) {
            ((FaviconStore) StringUtils.bookmarkController.fourth).loadImage(request)
                    .timeout(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(new PngSender(handle), errorCallback);
        } else if (transform == 3) {
            try {
                // The asset is read whole and always sent back as image/png. An IOException sends
                // an empty reply for this handle.
                InputStream is = startPageSettings.context.getResources().getAssets().open(request);
                // The buffer is sized from available() and filled by a single read call before the
                // stream is closed.
                byte buffer[] = new byte[is.available()];
                is.read(buffer);
                is.close();
                instance.gimgc(handle, buffer, "image/png");
            } catch (final IOException e) {
                instance.gimgc(handle, new byte[0], "");
            }
        } else {
            instance.gimgc(handle, new byte[0], "");
        }
    }

    /**
     * Reads a single setting by name, with the same lookup that getAllSettingsNativeCallback uses
     * for each entry.
     */
    public String getSettingNativeCallback(String name) {
        return host.getSettingValue(name);
    }

    public Map<String, String> getAllSettingsNativeCallback() {
        StartPageSettings startPageSettings = host;
        // The TreeMap orders entries by key, so the native side receives the names alphabetically,
        // for example academyLayout before blockPopUps.
        TreeMap<String, String> map = new TreeMap<>();
        // Each element is a setting code. Codes 1 to 27 each map to one key name in the switch
        // below.
        int[] settings = ConstantUtils.copyPrefix(27);
        for (int i = 0; i < settings.length; i++) {
            String name;
            switch (settings[i]) {
                case 1:
                    name = "theme";
                    break;
                case 2:
                    name = "dataSavings";
                    break;
                case 3:
                    name = "dataSavingsFlashQuality";
                    break;
                case 4:
                    name = "dataSavingsImageQuality";
                    break;
                case 5:
                    name = "start";
                    break;
                case 6:
                    name = "newTabType";
                    break;
                case 7:
                    name = "newTabTypeUrl";
                    break;
                case 8:
                    name = "searchEngine";
                    break;
                case 9:
                    name = "sitePreference";
                    break;
                case 10:
                    name = "blockPopUps";
                    break;
                case 11:
                    name = "enableAdBlocker";
                    break;
                case 12:
                    name = "savePassword";
                    break;
                case 13:
                    name = "touchVisualEffects";
                    break;
                case 14:
                    name = "newsFeedInStartPage";
                    break;
                case 15:
                    name = "enableTextReflow";
                    break;
                case 16:
                    name = "zoomOnDoubleTap";
                    break;
                case 17:
                    name = "downloadDestination";
                    break;
                case 18:
                    name = "mouseInTheaterMode";
                    break;
                case 19:
                    name = "isSignedInPuffinSync";
                    break;
                case 20:
                    name = "forceEnableZoom";
                    break;
                case 21:
                    name = "quickControl";
                    break;
                case 22:
                    name = "academyLayout";
                    break;
                case 23:
                    name = "customizedFontSize";
                    break;
                case 24:
                    name = "enableReport";
                    break;
                case 25:
                    name = "subscriptionStatus";
                    break;
                case 26:
                    name = "subscriptionExpiryDate";
                    break;
                case 27:
                    name = "subscriptionEmail";
                    break;
                default:
                    throw null;
            }
            // A value is always fetched from host, so a missing setting shows up as whatever
            // getSettingValue returns for that name.
            map.put(name, startPageSettings.getSettingValue(name));
        }
        return map;
    }

    public void setSettingNativeCallback(String name, String value) {
        StartPageSettings startPageSettings = host;
        int setting = ConstantUtils.startPageSettingValueOf(name);
        // The listed cases write straight into the shared SettingsStore before this method
        // returns. Any ordinal not listed, such as 8 or one from an unknown name, takes the
        // default branch, which defers the work to host.handler.
        switch (ConstantUtils.toOrdinal(setting)) {
            case 1: {
                // dataSavings
                int occasion = 3;
                // The value "1" keeps occasion 3, "0" gives 4, and any other string gives 1. The
                // occasion is stored by its ordinal under image_compression_occasion.
                if (value.equals("0")) {
                    occasion = 4;
                } else if (!value.equals("1")) {
                    occasion = 1;
                }
                SettingsStore settings = StringUtils.settings;
                settings.putInt(ConstantUtils.toOrdinal(occasion), "image_compression_occasion");
                // The occasion is read back, defaulting to 2, and used to index a four-element
                // table. Compression is enabled unless that entry equals 1.
                int storedOccasion = settings.prefs.getInt("image_compression_occasion", 2);
                settings.putBoolean("enable_image_compression", ConstantUtils.copyPrefix(4)[storedOccasion] != 1);
                break;
            }
            case 2: {
                // dataSavingsFlashQuality
                int quality = 3;
                // "1" gives quality 1, "5" gives 3, and any other string gives 2. The name from
                // flashQualityName is what gets stored.
                if (value.equals("1")) {
                    quality = 1;
                } else if (!value.equals("5")) {
                    quality = 2;
                }
                StringUtils.settings.putString("flash_quality", ConstantUtils.flashQualityName(quality));
                break;
            }
            case 3: {
                // dataSavingsImageQuality, out-of-range values fall back to 0.5
                SettingsStore settings = StringUtils.settings;
                float level = Float.valueOf(value);
                // The level is stored as an integer percentage. For example "0.75" stores 75, and
                // "1.5" is out of range, so it stores 50. A non-numeric value throws
                // NumberFormatException from Float.valueOf, which is not caught.
                settings.putInt((int) ((level < 0.0F || level > 1.0F ? 0.5F : level) * 100.0F),
                        "image_compression_level");
                break;
            }
            case 4: {
                // start
                SettingsStore settings = StringUtils.settings;
                try {
                    // The value indexes a two-element table, so only "0" and "1" are in range.
                    // Another index throws IndexOutOfBoundsException, which is caught below and
                    // leaves the start option unchanged. Table entry 1 stores RESTORE_TAB and
                    // entry 2 stores NEW_TAB.
                    int option = ConstantUtils.copyPrefix(2)[Integer.valueOf(value).intValue()];
                    String startTab;
                    if (option == 1) {
                        startTab = "RESTORE_TAB";
                    } else if (option == 2) {
                        startTab = "NEW_TAB";
                    } else {
                        throw null;
                    }
                    settings.putString("SETTINGS_START_TAB_OPTION", startTab);
                } catch (IndexOutOfBoundsException e) {
                }
                break;
            }
            case 5: {
                // newTabType
                String mode = value.equals("1") ? "HOMEPAGE" : "START_PAGE";
                StringUtils.settings.putString("new_tab_mode", mode);
                break;
            }
            case 6:
                // The value is stored unchanged, with no parsing or validation.
                StringUtils.settings.putString("set_home_page", value);
                break;
            case 7: {
                SearchEngineManager searchEngines = StringUtils.searchEngines;
                // The engine is written both to the default SharedPreferences, asynchronously via
                // apply, and to the SearchEngineManager, so both sources agree.
                PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit()
                        .putString("default_search_engine", value).apply();
                searchEngines.setDefaultEngine(value);
                break;
            }
            case 9:
                // For this and the following toggles only the exact string "1" stores true.
                // "true", "0" and an empty string all store false.
                StringUtils.settings.putBoolean("block_popup_windows", value.equals("1"));
                break;
            case 10:
                StringUtils.settings.putBoolean("enable_ad_blocker", value.equals("1"));
                break;
            case 11:
                StringUtils.settings.putBoolean("enable_save_password", value.equals("1"));
                break;
            case 12:
                StringUtils.settings.putBoolean("touch_visual_effects", value.equals("1"));
                break;
            case 13:
                StringUtils.settings.putBoolean("enable_newsfeed", value.equals("1"));
                break;
            case 14:
                StringUtils.settings.putBoolean("enable_text_reflow", value.equals("1"));
                break;
            case 15:
                StringUtils.settings.putBoolean("enable_double_tap_to_zoom", value.equals("1"));
                break;
            case 16:
                // downloadDestination
                try {
                    // The value indexes a six-element table, and the chosen element goes to
                    // setDownloadDestination. An index out of range is caught and the destination
                    // is left as it was.
                    int destination = ConstantUtils.copyPrefix(6)[Integer.valueOf(value).intValue()];
                    StringUtils.settings.setDownloadDestination(destination);
                } catch (IndexOutOfBoundsException e) {
                }
                break;
            // Ordinals 18 and 21 are accepted and ignored, which keeps them from reaching the
            // deferred default branch.
            case 18:
            case 21:
                break;
            case 19:
                StringUtils.settings.putBoolean("enable_force_enable_zoom", value.equals("1"));
                break;
            case 22: {
                SettingsStore settings = StringUtils.settings;
                // The font size is stored as a float through the store's own editor. A non-numeric
                // value throws NumberFormatException here.
                float fontSize = Float.valueOf(value);
                SharedPreferences.Editor editor = settings.editor;
                editor.putFloat("customized_font_size", fontSize);
                editor.apply();
                break;
            }
            default:
                // Posting means the change takes effect later on the handler's thread, not before
                // this method returns. The original name is passed along with the resolved setting
                // code.
                startPageSettings.handler.post(new SettingsRunnable(startPageSettings, setting, value, name));
                break;
        }
    }

    public SpeedDial[] getSpeedDialsNativeCallback() {
        throw null;
    }

    public boolean removeSpeedDialNativeCallback(String id) {
        throw null;
    }

    /**
     * Returns null when host has no prefs. Otherwise it returns only the entries whose value is a
     * String, as key/value Pairs, in whatever order getAll's map iterates. Integer, boolean and
     * other values are skipped.
     */
    public Pair[] loadStorageNativeCallback() {
        SharedPreferences storage = host.prefs;
        Pair[] pairs;
        if (storage == null) {
            pairs = null;
        } else {
            ArrayList<Pair> list = new ArrayList<>();
            for (Map.Entry<String, ?> entry : storage.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    list.add(new Pair(entry.getKey(), (String) entry.getValue()));
                }
            }
            pairs = list.toArray(new Pair[list.size()]);
        }
        return pairs;
    }

    public void setStorageItemNativeCallback(String key, String value) {
        // apply writes asynchronously. Unlike loadStorageNativeCallback, this does not check
        // host.prefs for null.
        SharedPreferences.Editor editor = host.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void removeStorageItemNativeCallback(String key) {
        // Asynchronous via apply; a key that is absent is simply a no-op.
        host.prefs.edit().remove(key).apply();
    }

    public void removeAllStorageItemsNativeCallback() {
        // Clears every entry in host.prefs, including the non-string values that
        // loadStorageNativeCallback never returns.
        host.prefs.edit().clear().apply();
    }

    public final String getSearchUrl() {
        // Both the search and support URLs come entirely from native methods.
        return grak();
    }

    public final String getSupportUrl() {
        return gre();
    }

    public final String getSettingsUrl() {
        // Each page getter appends a fragment route to the native start page URL from gstpu, and
        // only the fragment differs between them.
        return ConstantUtils.concatStrings(gstpu(), "#/settings");
    }

    public final String getHistoryUrl() {
        return ConstantUtils.concatStrings(gstpu(), "#/history");
    }

    public final String getDownloadUrl() {
        return ConstantUtils.concatStrings(gstpu(), "#/download");
    }
    
    public final String getBookmarksUrl() {
        return ConstantUtils.concatStrings(gstpu(), "#/bookmarks/bookmarks");
    }

    public final String getReadingListUrl() {
        return ConstantUtils.concatStrings(gstpu(), "#/bookmarks/readinglist");
    }

    public final String getMostVisitedUrl() {
        return ConstantUtils.concatStrings(gstpu(), "#/most_visited");
    }

    public final String getTopSitesUrl() {
        // Uses the same fragment as getMostVisitedUrl, so the two getters return equal strings.
        return ConstantUtils.concatStrings(gstpu(), "#/most_visited");
    }

    public final String getEditBookmarkUrl(int id, boolean isNew) {
        // For example, id 42 with isNew true yields the start page URL followed by
        // #/bookmarks/edit_bookmark?id=42&add=1.
        String url = gstpu() + String.format("#/bookmarks/edit_bookmark?id=%d", Integer.valueOf(id));
        if (isNew)
            url = ConstantUtils.concatStrings(url, "&add=1");
        return url;
    }

    public final int getNativeVersion() {
        // The version number comes straight from the native gvn.
        return gvn();
    }

    public boolean removeFBAdNativeCallback(String placementId) {
        // Returns false for every placementId.
        return false;
    }

    @CalledByNative
    public void requestFBAd(long requestPtr) {
    }

    public boolean clickFBAdNativeCallback(String placementId) {
        return false;
    }

    public void clearDownloadsNativeCallback(boolean incognito, String provider) {
        DownloadManagerHolder downloader = AppComponents.instance;
        // A null provider throws NullPointerException at this first comparison. "device" and
        // "sdcard" clear local downloads with kinds 2 and 3, and the three cloud names clear kind
        // 0 for their provider.
        if (provider.equals("device")) {
            downloader.clearDownloads(incognito, 2, null);
        } else if (provider.equals("sdcard")) {
            downloader.clearDownloads(incognito, 3, null);
        } else if (provider.equals("dropbox")) {
            downloader.clearDownloads(incognito, 0, CloudProvider.DROPBOX);
        } else if (provider.equals("onedrive")) {
            downloader.clearDownloads(incognito, 0, CloudProvider.ONEDRIVE);
        } else if (provider.equals("google")) {
            downloader.clearDownloads(incognito, 0, CloudProvider.GOOGLE_DRIVE);
        } else {
            // Any other provider string falls through to per-item handling. Each id that
            // queryIds(0, null) returns from the store chosen by incognito gets onTimeout and has
            // its notification cancelled, rather than going through a bulk clearDownloads call.
            for (Long id : (ArrayList<Long>) DownloadManager.forStorage(incognito).queryIds(0, null)) {
                long downloadId = id;
                ((PageActionCallbacks) downloader.pageActions).onTimeout(downloadId);
                ((DownloadNotifier) downloader.notifier).cancelNotification(downloadId);
            }
        }
    }

    public ChestnutDownloadRecord[] getDownloadsNativeCallback(boolean incognito) {
        ArrayList<ChestnutDownloadRecord> records = new ArrayList<>();
        SQLiteDatabase db = DownloadManager.forStorage(incognito).getReadableDatabase();
        // Rows are read newest first by the time column. The record array keeps that order.
        Cursor cursor = db.query("downloads", DownloadManager.PROJECTION,
                null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);

            // The raw state goes through fromOrdinal and toOrdinal first. Status 1 is complete, 3
            // or 5 is download, 4 is unknown, and every other value is error.
            int status = ConstantUtils.toOrdinal(
                    ConstantUtils.fromOrdinal(cursor.getInt(cursor.getColumnIndex("state"))));
            String type;
            if (status == 1) {
                type = "complete";
            } else if (status == 3 || status == 5) {
                type = "download";
            } else if (status == 4) {
                type = "unknown";
            } else {
                type = "error";
            }
            long time = cursor.getLong(4) / 1000L; // to sec

            // cloudProvider 1, 2 and 3 name the cloud location directly. Any other value means a
            // local file, and its location is decided from the path.
            int provider = cursor.getInt(cursor.getColumnIndex("cloudProvider"));
            String location;
            if (provider == 1) {
                location = "dropbox";
            } else if (provider == 2) {
                location = "google";
            } else if (provider == 3) {
                location = "onedrive";
            } else {
                String filePath = cursor.getString(cursor.getColumnIndex("path"));
                // A content URI counts as sdcard unless it starts with the device download
                // directory URI. A plain path counts as device unless it starts with the SD card
                // download dir; when there is no SD card dir, every plain path is device.
                boolean isContentUri = "content".equals(Uri.parse(filePath).getScheme());

                location = "sdcard";
                if (!isContentUri) {
                    String sdDir = LemonUtilities.getSdCardDownloadDir();
                    if (sdDir == null || !filePath.startsWith(sdDir)) {
                        location = "device";
                    }
                } else if (filePath.startsWith(SocketHelper.getDownloadDirUri().toString())) {
                    location = "device";
                }
            }

            // Columns 0, 1, 4, 5, 6 and 10 are positional in DownloadManager.PROJECTION, so
            // reordering that projection changes what these reads return. state, cloudProvider and
            // path are looked up by name instead.
            long total = cursor.getLong(5); // total
            long downloaded = cursor.getLong(6); // downloaded
            // A total of zero or less gives 0. Otherwise, for example, 250 of 1000 bytes gives
            // 25.0.
            float percentage = total <= 0L ? 0.0F : (float) downloaded / total * 100.0F;

            // url is always an empty string in the returned records.
            String url = "";

            String path = cursor.getString(10);
            records.add(new ChestnutDownloadRecord(id, name, time, location, type, downloaded, total, percentage, url, path));
        }
        cursor.close();
        return records.toArray(new ChestnutDownloadRecord[records.size()]);
    }

    public float getDownloadProgressNativeCallback(int id) {
        // Ids at or above 1073741823 are looked up in the store that forStorage(true) returns, and
        // smaller ids in forStorage(false). openDownloadNativeCallback and
        // removeDownloadNativeCallback use the same split.
        DownloadItem item = DownloadManager.forStorage(id >= 1073741823L).getItem(id);
        // A non-positive totalBytes gives 0 instead of dividing by it.
        return item.totalBytes <= 0L ? 0.0F : (float) item.downloadedBytes / item.totalBytes * 100.0F;
    }

    public long[] getDataUsageNativeCallback() {
        // The refresh runs first so the fields read below are current.
        DataUsageTracker.getInstance().refresh();
        long receivedBytes = DataUsageTracker.getInstance().serverMonthTotal - DataUsageTracker.getInstance().monthDelta;
        long originalBytes = DataUsageTracker.getInstance().serverMonthTotal;
        // The result is [saved, original, trackingSince, received], where received is
        // serverMonthTotal minus monthDelta. For example, a total of 1000 and a delta of 300 give
        // [300, 1000, trackingSince, 700].
        return new long[]{originalBytes - receivedBytes, originalBytes,
                DataUsageTracker.getInstance().trackingSince, receivedBytes};
    }

    public String getDownloadDirOnSdCardNativeCallback() {
        JSONObject json = new JSONObject();
        String status;
        String path;

        // Below SDK 19 the status is NotSupported. Otherwise it is Success when an SD card
        // download dir exists and NotFound when it does not.
        if (LemonUtilities.isAtLeastSdk(19)) {
            path = LemonUtilities.getSdCardDownloadDir();
            status = path == null ? "NotFound" : "Success";
        } else {
            status = "NotSupported";
            path = null;
        }
        // This preset string is returned only if a put throws JSONException.
        String result = "{\"status\":\"NotSupported\"}";
        try {
            json.put("status", status);
            // Putting a null value removes the key in JSONObject, so the NotFound and NotSupported
            // results carry only the status field.
            json.put("path", path);
            result = json.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    public void openDownloadNativeCallback(int id) {
        DownloadManagerHolder downloader = AppComponents.instance;
        Activity activity = BrowserAppController.instance.currentActivity;
        long downloadId = id;
        // An unknown id gives null and nothing happens. Cloud items open through the notifier, and
        // local items go to the page actions with the current activity.
        DownloadItem item = DownloadManager.forStorage(downloadId >= 1073741823L).getItem(downloadId);
        if (item != null) {
            if (item.cloudProvider != CloudProvider.UNKNOWN) {
                ((DownloadNotifier) downloader.notifier).openDownload(item);
            } else {
                ((PageActionCallbacks) downloader.pageActions).onAttach(activity, item);
            }
        }
    }

    public void removeDownloadNativeCallback(int id) {
        DownloadManagerHolder downloader = AppComponents.instance;
        long downloadId = id;
        DownloadManager downloads = DownloadManager.forStorage(downloadId >= 1073741823L);
        DownloadItem item = downloads.getItem(downloadId);
        if (item != null) {
            // The database row is deleted first. Items whose state is not 2 are then also
            // cancelled: cloud items by their notification and local items through onTimeout.
            // Items with state 2 only lose their row.
            downloads.getWritableDatabase().delete("downloads", "_id = " + downloadId, null);
            boolean isCloud = item.cloudProvider != CloudProvider.UNKNOWN;
            if (item.state != 2) {
                if (isCloud) {
                    ((DownloadNotifier) downloader.notifier).cancelNotification(item.id);
                } else {
                    ((PageActionCallbacks) downloader.pageActions).onTimeout(item.id);
                }
            }
        }
    }

    public void syncBookmarksNativeCallback() {
    }

    public void showHelpNativeCallback() {
        for (ActivityObserver activityObserver : (ObserverList<ActivityObserver>) host.observers) {
            // Inside this loop, host names the activity and shadows the static host field.
            MultiTabActivity host = (MultiTabActivity) activityObserver;
            // Only observers whose mActivityState is 4 are handled. Each one gets a NewIntentEvent
            // and then a ToolbarAction(18) on its own event bus, in that order.
            if (host.mActivityState == 4) {
                host.mEventBus.post(new NewIntentEvent());
                host.mEventBus.post(new ToolbarAction(18));
            }
        }
    }

    public String[] getSupportedSearchEnginesNativeCallback() {
        SearchEngineManager sManager = StringUtils.searchEngines;
        ArrayList<String> searchEngines = sManager.getSearchEngines();
        // The array is flat, with three entries per engine: id, name and url. For example, two
        // engines give a length of 6, with the second engine's name at index 4.
        String[] nativeEngineArray = new String[searchEngines.size() * 3];
        for (int i = 0; i < searchEngines.size(); i++) {
            String jsonObj = searchEngines.get(i);
            nativeEngineArray[i * 3] = SearchEngineManager.getField(jsonObj, "id");
            nativeEngineArray[i * 3 + 1] = SearchEngineManager.getField(jsonObj, "name");
            nativeEngineArray[i * 3 + 2] = SearchEngineManager.getField(jsonObj, "url");
        }
        return nativeEngineArray;
    }

    public void importBookmarksNativeCallback() {
        StartPageSettings startPageSettings = host;
        // The bookmark import and export callbacks only post a runnable to host.handler and return
        // at once. The numeric first argument is passed through unchanged.
        startPageSettings.handler.post(new HideUiRunnable(3, startPageSettings));
    }

    public void importBookmarksFileNativeCallback() {
        StartPageSettings startPageSettings = host;
        startPageSettings.handler.post(new MultiTaskRunnable(5, startPageSettings));
    }

    public void exportBookmarksNativeCallback() {
        StartPageSettings startPageSettings = host;
        startPageSettings.handler.post(new ScheduledCallback(3, startPageSettings));
    }

    public void exportBookmarksFileNativeCallback() {
        // Unlike the other three bookmark file callbacks, this runs directly on the caller's
        // thread with the current activity.
        StringUtils.bookmarkController.exportBookmarks(BrowserAppController.instance.currentActivity);
    }

    public void editBookmarkNativeCallback(int id, String title, String url) {
        // The parent is looked up so that the edit keeps the bookmark in its folder. Passing the
        // existing id to addBookmark, instead of -1, updates that bookmark with an empty favicon.
        final int idParent = ((BookmarkDatabase) StringUtils.bookmarkController.second).getParentId(id);
        StringUtils.bookmarkController.addBookmark(url, title, "", idParent, id, false);
    }

    public int addBookmarkNativeCallback(int parentId, String title, String url) {
        String favicon = "";
        // An existing id of -1 makes addBookmark create a new entry, and the id it returns is
        // passed back to native.
        return StringUtils.bookmarkController.addBookmark(url, title, favicon, parentId, -1, false);
    }

    public int addBookmarkFolderNativeCallback(int parentId, String title) {
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        int folderId = -1;
        // Returns -1 when there is no database. Otherwise the new folder is saved, the sync flags
        // and sync state are reset, and the cache is invalidated. Remove and move follow the same
        // sequence.
        if (database != null) {
            folderId = database.saveFolder(parentId, -1, title);
            database.syncFlags = 0;
            database.setSyncState(0, 1);
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
        return folderId;
    }

    public void editBookmarkFolderNativeCallback(int id, String title) {
        final int parentId = ((BookmarkDatabase) StringUtils.bookmarkController.second).getParentId(id);
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            database.saveFolder(parentId, id, title);
            // The sync state is reset only when id is -1; renaming an existing folder just saves
            // it and invalidates the cache.
            if (id == -1) {
                database.syncFlags = 0;
                database.setSyncState(0, 1);
            }
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public void removeBookmarksNativeCallback(int[] ids) {
        // The int ids are widened to long one by one because removeItems takes a long array.
        long[] array = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            array[i] = ids[i];
        }
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            database.removeItems(array);
            database.syncFlags = 0;
            database.setSyncState(0, 1);
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public BookmarkNode[] getBookmarksNativeCallback(int parentId) {
        Cursor cursor = ((BookmarkDatabase) StringUtils.bookmarkController.second).queryItems(3, parentId);
        // The array is sized from the cursor count and filled in cursor order.
        BookmarkNode[] array = new BookmarkNode[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            int index = i;
            i = index + 1;
            array[index] = DownloadController.nodeFromCursor(cursor);
        }
        cursor.close();
        return array;
    }

    public BookmarkNode[] getBookmarkFoldersNativeCallback() {
        Cursor cursor = ((BookmarkDatabase) StringUtils.bookmarkController.second).queryFolders();
        BookmarkNode[] array = new BookmarkNode[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            int index = i;
            i = index + 1;
            array[index] = DownloadController.nodeFromCursor(cursor);
        }
        cursor.close();
        return array;
    }

    public BookmarkNode getBookmarkNativeCallback(int id) {
        Cursor cursor = ((BookmarkDatabase) StringUtils.bookmarkController.second).queryBookmark(id);
        BookmarkNode bookmarkNode = null;
        // Only the first row is used, and null is returned when the query finds no row.
        if (cursor.moveToNext()) {
            bookmarkNode = DownloadController.nodeFromCursor(cursor);
        }
        cursor.close();
        return bookmarkNode;
    }

    public void moveBookmarksNativeCallback(int id, int[] ids) {
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            // id and ids are passed unchanged to moveItems, followed by the same sync reset and
            // cache invalidation as the other edits.
            database.moveItems(id, ids);
            database.syncFlags = 0;
            database.setSyncState(0, 1);
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public void sortBookmarksNativeCallback(int id, int[] ids) {
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            // Unlike move, sorting does not reset the sync flags; it only invalidates the cache.
            database.sortItems(id, ids);
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public MostVisitedSite[] getMostVisitedSitesNativeCallback(int count) {
        DownloadController manager = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) manager.second;
        // The query asks for three times the requested number of rows to leave room for filtered
        // entries; for example, count 8 asks for 24.
        Cursor cursor = database.queryMostVisited(count * 3);
        ArrayList<MostVisitedSite> sites = new ArrayList<>();
        HashSet<String> titles = new HashSet<>();
        try {
            int i = 0;
            try {
                for (; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    if (title == null) {
                        title = "Untitled";
                    }
                    // Duplicates are decided by title, so a later row with a title already seen is
                    // dropped even if its URL differs. Untitled and about:startpage rows skip both
                    // the blocked check and the duplicate check.
                    if (title.equals("Untitled") || title.equals("about:startpage")
                            || (!StringUtils.isBlocked(title) && titles.add(title))) {
                        // The favicon is looked up by URL. Rows from the default sites below get a
                        // null favicon.
                        String favicon = ((FaviconStore) manager.fourth).getFavicon(url);
                        if (title.equals("Untitled")) {
                            title = ((Context) manager.first).getString(R.string.untitled);
                        }
                        sites.add(new MostVisitedSite(title, url, url, favicon));
                    }
                }
            } catch (SQLiteException e) {
                // A read error ends the loop, and the sites collected so far are kept.
                e.getMessage();
            }
        } finally {
            cursor.close();
        }


        // Default sites fill the gap only while the ever_clear_most_visited_history flag is false;
        // bit 0 of clearBrowserDataNativeCallback sets it. For example, count 8 with 5 sites asks
        // for 3 defaults.
        if (sites.size() < count && !StringUtils.settings.prefs.getBoolean("ever_clear_most_visited_history", false)) {
            try {
                cursor = database.queryDefaultSites(count - sites.size());
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    sites.add(new MostVisitedSite(title, url, url, null));
                }
            } catch (SQLiteException e) {
                e.getMessage();
            } finally {
                cursor.close();
            }
        }


        MostVisitedSite[] arr = sites.toArray(new MostVisitedSite[sites.size()]);
        // The first loop can collect more than count sites, so the result is trimmed. For example,
        // 10 collected with count 8 returns the first 8.
        return Arrays.copyOfRange(arr, 0, Math.min(count, arr.length));
    }

    public void addToMostVisitedSitesBlacklistNativeCallback(String url) {
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            // Both blacklist changes invalidate the bookmark cache so the next read sees them.
            database.addToBlacklist(url);
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public void clearMostVisitedSitesBlacklistNativeCallback() {
        DownloadController bookmarkController = StringUtils.bookmarkController;
        BookmarkDatabase database = (BookmarkDatabase) bookmarkController.second;
        if (database != null) {
            database.clearBlacklist();
            ((BookmarkCache) bookmarkController.third).invalidate();
        }
    }

    public BrowsingHistory[] getBrowsingHistoriesNativeCallback(long endDate, int limit) {
        StartPageSettings startPageSettings = host;
        ArrayList<BrowsingHistory> browsingHistories = new ArrayList<>();
        Cursor cursor = AppHelper.queryHistory(limit, endDate);
        // An endDate of 0 starts a new listing and resets the remembered id kept in host.version.
        // Later pages keep the id of the last row returned.
        if (endDate == 0) {
            startPageSettings.version = -1;
        }
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            // A row whose id equals the previous row's id is skipped. Because host.version
            // persists between calls, a page that begins with the previous page's last id also
            // skips that row.
            if (id != startPageSettings.version) {
                startPageSettings.version = id;
                String url = cursor.getString(2);
                String title = cursor.getString(1);
                long time = cursor.getLong(3);
                browsingHistories.add(new BrowsingHistory(id, url, title, title, time));
            }
        }
        cursor.close();
        return browsingHistories.toArray(new BrowsingHistory[browsingHistories.size()]);
    }

    public void clearBrowsingHistoriesNativeCallback(long timestamp) {
        // The refresh is posted before the deletion, so it runs later on the tracker's handler.
        ProgressTracker.getInstance().handler.post(new RefreshRunnable());
        AppHelper.deleteHistorySince(timestamp);
    }

    public void removeBrowsingHistoryNativeCallback(int id) {
        ProgressTracker.getInstance().handler.post(new RefreshRunnable());
        SQLiteOpenHelper dbHelper = AppHelper.dbHelper;
        if (dbHelper != null) {
            // The delete runs while holding the helper's lock, and a flush is scheduled
            // afterwards. With no helper nothing is deleted, but the refresh is still posted.
            synchronized (dbHelper) {
                dbHelper.getWritableDatabase().delete("histories", "_id = ?", new String[]{String.valueOf(id)});
            }
            AppHelper.scheduleFlush();
        }
    }

    public void clearBrowserDataNativeCallback(int options) {
        // options is a bitmask; for example 9, binary 1001, clears history (bit 0) and
        // autocomplete data (bit 3). Bit 0 also sets the flag that stops default most-visited
        // sites, then clears bookmark history, the cache and the favicons.
        if ((options & (1 << 0)) != 0) {
            ProgressTracker.getInstance().handler.post(new RefreshRunnable());
            AppHelper.deleteHistorySince(0L);
            StringUtils.settings.putBoolean("ever_clear_most_visited_history", true);
            DownloadController bookmarkController = StringUtils.bookmarkController;
            ((BookmarkDatabase) bookmarkController.second).clearHistory();
            ((BookmarkCache) bookmarkController.third).invalidate();
            ((FaviconStore) bookmarkController.fourth).clear();
        }
        if ((options & (1 << 1)) != 0) {
            BrowserClient browserClient = BrowserClient.instance;
            // Bits 1, 2, 4 and 6 each call a BrowserClient method right away when it is connected,
            // and otherwise set the matching pending flag instead.
            if (browserClient.isConnected()) {
                browserClient.e();
            } else {
                browserClient.pendingE = true;
            }
        }
        if ((options & (1 << 2)) != 0) {
            BrowserClient browserClient = BrowserClient.instance;
            if (browserClient.isConnected()) {
                browserClient.d();
            } else {
                browserClient.pendingD = true;
            }

            // The screenshot cache is cleared at once, whether or not the client is connected.
            TabScreenshotCache.instance.clear();
        }
        if ((options & (1 << 3)) != 0) {
            BrowserClient.instance.clearAutocompleteData();
        }
        if ((options & (1 << 4)) != 0) {
            BrowserClient browserClient = BrowserClient.instance;
            if (browserClient.isConnected()) {
                browserClient.csp();
            } else {
                browserClient.pendingCsp = true;
            }
        }
        if ((options & (1 << 5)) != 0) {
            BrowserClient.instance.clearPasswords();
        }

        if ((options & (1 << 6)) != 0) {
            {
                BrowserClient browserClient = BrowserClient.instance;
                if (browserClient.isConnected()) {
                    browserClient.cd2ct();
                } else {
                    browserClient.pendingCd2ct = true;
                }
                // The credential bundle is cleared at once, even when the native call is only
                // marked as pending.
                browserClient.credentialBundle.clear();
            }
            {
                BrowserClient browserClient = BrowserClient.instance;
                if (browserClient.isConnected()) {
                    browserClient.cat();
                } else {
                    browserClient.pendingCat = true;
                }
            }
        }
        {
            // A ClearDataEvent is posted on every call, even when options is 0.
            final ClearDataEvent e = new ClearDataEvent();
            appState.post(e);
        }
    }

    public void scanQrCodeNativeCallback() {
        for (ActivityObserver activityObserver : (ObserverList<ActivityObserver>) host.observers) {
            MultiTabActivity mainActivity = (MultiTabActivity) activityObserver;
            // Every observer in state 4 starts its own scan with request code 5, with orientation
            // locking and the beep turned off.
            if (mainActivity.mActivityState == 4) {
                ActivityResultParser activityResultParser = new ActivityResultParser(mainActivity);
                activityResultParser.requestCode = 5;
                HashMap options = activityResultParser.extras;
                options.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                options.put("BEEP_ENABLED", Boolean.FALSE);
                activityResultParser.initiateScan();
            }
        }
    }

    public void speechRecognizeNativeCallback() {
        for (ActivityObserver activityObserver : (ObserverList<ActivityObserver>) host.observers) {
            MultiTabActivity mainActivity = (MultiTabActivity) activityObserver;
            if (mainActivity.mActivityState == 4) {
                // Uses the standard speech recognition intent with the free_form language model.
                // The result returns to that activity with request code 4.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                mainActivity.startActivityForResult(intent, 4);
            }
        }
    }

    public void focusUrlNativeCallback() {
        for (ActivityObserver activityObserver : (ObserverList<ActivityObserver>) host.observers) {
            MultiTabActivity mainActivity = (MultiTabActivity) activityObserver;
            if (mainActivity.mActivityState == 4) {
                // Passing null opens the URL edit dialog on each activity in state 4.
                mainActivity.showEditUrlDialog(null);
            }
        }
    }

    public ReadingListNode[] getReadingListNativeCallback(long timestamp, int limit) {
        SQLiteDatabase db = StringUtils.readingList.helper.getReadableDatabase();
        String[] columns = {"_id", "title", "url", "time", "read"};
        String selection;
        String[] args;
        // A timestamp of 0 returns the newest rows. Any other value returns only rows strictly
        // older than it, newest first, capped by limit through the SQL LIMIT.
        if (timestamp == 0) {
            selection = null;
            args = null;
        } else {
            selection = "time<?";
            args = new String[]{String.valueOf(timestamp)};
        }
        Cursor cursor = db.query("reading_list", columns, selection, args, null, null, "time DESC", String.valueOf(limit));

        ReadingListNode[] array = new ReadingListNode[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            ReadingListNode node = new ReadingListNode();
            int index = i;
            node.id = cursor.getInt(cursor.getColumnIndex("_id"));
            node.title = cursor.getString(cursor.getColumnIndex("title"));
            node.url = cursor.getString(cursor.getColumnIndex("url"));
            node.time = cursor.getLong(cursor.getColumnIndex("time"));
            // Any non-zero stored value reads as true.
            node.read = cursor.getInt(cursor.getColumnIndex("read")) != 0;
            i = index + 1;
            array[index] = node;
        }
        cursor.close();
        return array;
    }

    public void deleteReadingListNativeCallback(int id) {
        StringUtils.readingList.helper.getWritableDatabase().delete("reading_list", "_id=?", new String[]{String.valueOf(id)});
    }

    public void deleteReadingListUntilNativeCallback(long timestamp) {
        // Deletes rows with time less than or equal to the timestamp, an inclusive bound, while
        // getReadingListNativeCallback pages with a strict less-than.
        StringUtils.readingList.helper.getWritableDatabase().delete("reading_list", "time<=?", new String[]{String.valueOf(timestamp)});
    }

    public void updateReadingListNativeCallback(int id, boolean read) {
        ContentValues cv = new ContentValues();
        // read is stored as 1 or 0 so that it matches the non-zero check used when reading.
        cv.put("read", Integer.valueOf(read ? 1 : 0));
        StringUtils.readingList.helper.getWritableDatabase().update("reading_list", cv, "_id=?", new String[]{String.valueOf(id)});
    }

    public void startPurchaseSubscriptionNativeCallback() {
        // Posting is all this does; whatever listens on appState carries out the purchase.
        final PurchaseSubscriptionEvent e = new PurchaseSubscriptionEvent();
        appState.post(e);
    }

    /**
     * Every image reply goes through gimgc, including the empty ones getImage sends when an asset
     * is missing.
     */
    private native void gimgc(int handle, byte[] imageData, String contentType);

    private native String grak();

    private native String gre();

    private static native String gsa();

    private native String gstpu();

    private native int gvn();

    /**
     * Called once, from init, with the server URL and context.
     */
    private native void ni(String chestnutServerUrl, Context context);

    private native void rfbacb(long requestPtr, String adTemplate, PuffinFbNativeAd ad);

    public void sendFlurryEventNativeCallback(String event) {
    }

    public void removeFbAdNativeCallback(int id) {
        // Prints a marker line to standard output and does nothing else.
        System.out.println(">>>>nativeRemoveFbAd");
    }



}
