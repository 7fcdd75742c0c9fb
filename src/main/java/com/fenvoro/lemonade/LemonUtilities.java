package com.fenvoro.lemonade;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AppHelper;
import unnamed.LemonPrefs;

/**
 * Process-wide state (application context, data dir, build flavor) and device/edition queries.
 * The edition follows the flavor that the Application sets ("lemon_cloudbrowser_freemium").
 */
public final class LemonUtilities {
    private static final LemonUtilities INSTANCE = new LemonUtilities();
    private static LemonPrefs features;

    public static Context appContext;
    public static String flavor = "";
    public static String appDataDir;
    public static AppHelper appHelper;
    public static Thread.UncaughtExceptionHandler defaultUncaughtHandler;
    /** The version code of the previous run, 0 on a fresh install (LemonApplication sets it). */
    public static int installedVersion;
    /** Proxies with their credentials, as the engine and BrowserClient.setProxyCredentials set them. */
    public static final ArrayList<ProxySetting> proxySettings = new ArrayList<>();
    /** "scheme:rest" (group 1 the scheme, group 2 from the colon on); a colon before digits is a port. */
    public static final Pattern schemePattern = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*)(:(?!\\d).*)$", Pattern.DOTALL);

    public static LemonUtilities getInstance() {
        return INSTANCE;
    }

    public static synchronized LemonPrefs getFeatures() {
        if (features == null) {
            features = new LemonPrefs();
        }
        return features;
    }

    // Editions

    private static boolean hasFlavor(String part) {
        return flavor != null && flavor.contains(part);
    }

    public static boolean isEnterpriseEdition() {
        return hasFlavor("enterprise");
    }

    public static boolean isTvEdition() {
        return hasFlavor("_tv");
    }

    public static boolean isAcademyEdition() {
        return hasFlavor("academy");
    }

    public static boolean isDesktopEdition() {
        return hasFlavor("desktop");
    }

    public static boolean isKioskEdition() {
        return hasFlavor("kiosk");
    }

    public static boolean isStandaloneEdition() {
        return hasFlavor("standalone");
    }

    /** Managed editions lock settings that the user may change elsewhere. */
    public static boolean isRestrictedEdition() {
        return isEnterpriseEdition() || isKioskEdition() || isAcademyEdition();
    }

    /** Terminal builds run with a physical keyboard and mouse. */
    public static boolean isTerminalMode() {
        return hasFlavor("terminal");
    }

    public static boolean isDevBuild() {
        return hasFlavor("_dev");
    }

    public static boolean isBetaBuild() {
        return hasFlavor("_beta");
    }

    /** Kiosk and academy builds always open the start page in a new tab. */
    public static boolean isStartPageForced() {
        return isKioskEdition() || isAcademyEdition();
    }

    // Device

    public static boolean isAtLeastSdk(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    /** The Lemon editions open downloads through their own LemonActivity. */
    public static boolean isLemonApp() {
        return flavor.startsWith("lemon");
    }

    /** Whether downloads may be saved on this device. */
    public static boolean hasLocalDownloads() {
        return getFeatures().supportsDownload(false);
    }

    /** This app's download directory on a removable volume (SD card), or null without one. */
    public static String getSdCardPath() {
        File[] dirs = appContext.getExternalFilesDirs(android.os.Environment.DIRECTORY_DOWNLOADS);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && android.os.Environment.isExternalStorageRemovable(dirs[i])) {
                return dirs[i].getAbsolutePath();
            }
        }
        return null;
    }

    /** The SD-card download directory, remembered in the settings once found. */
    public static String getSdCardDownloadDir() {
        return appHelper.getDownloadDirectory();
    }

    public static boolean isTv() {
        UiModeManager uiModeManager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        return isTvEdition() || (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** TV screens get the one-line address suggestions. */
    public static boolean useCompatAdapter() {
        return isTv();
    }

    public static boolean isWatch() {
        return (appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_WATCH;
    }

    public static boolean isChromeOs() {
        return appContext.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isTablet() {
        return appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        return (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape() {
        return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Kiosk builds have nobody to ask: sites' permission requests are refused unasked. */
    public static boolean isPermissionRequestDisabled() {
        return isKioskEdition();
    }

    /** The height of the status bar over the view's window, 0 before the view is attached. */
    public static int getTopInset(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    /** Desktop mode: a mouse-driven screen (desktop edition or a Chromebook). */
    public static boolean isDesktopMode() {
        return isDesktopEdition() || isChromeOs();
    }

    /** A hardware keyboard is attached and open. */
    public static boolean hasHardwareInput() {
        Configuration configuration = appContext.getResources().getConfiguration();
        return configuration.keyboard == Configuration.KEYBOARD_QWERTY
                && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    /** Incognito tabs live in the separate incognito app; false when it is installed. */
    public static boolean isIncognitoUnavailable() {
        try {
            appContext.getPackageManager().getPackageInfo("com.fenvoro.puffinIncognito", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** The home screen is the maker's own launcher, which honours its internal shortcut extras. */
    public static boolean hasInternalLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = appContext.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && info.activityInfo.packageName.startsWith("com.fenvoro.");
    }

    public static float getDensity() {
        return appContext.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * getDensity();
    }

    public static int getDimensionPixelSize(int resId) {
        return appContext.getResources().getDimensionPixelSize(resId);
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** A context whose resources use the given density (dpi). */
    public static Context applyDensity(Context context, int densityDpi) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.densityDpi = densityDpi;
        return context.createConfigurationContext(configuration);
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean usingWiFi() {
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getClientVersion() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName() {
        return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
    }

    // Files and process

    /** The rest of the stream, as UTF-8 text. */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /** Deletes the directory's contents; the directory itself stays. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /** The proxies the system's ProxySelector gives for url, first choice first. */
    public static ProxySetting[] getProxyList(String url) {
        List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(url));
        ProxySetting[] list = new ProxySetting[proxies.size()];
        for (int i = 0; i < list.length; i++) {
            Proxy proxy = proxies.get(i);
            ProxySetting setting = new ProxySetting();
            setting.mType = proxy.type() == Proxy.Type.DIRECT ? 0 : proxy.type() == Proxy.Type.HTTP ? 1 : 3;
            if (proxy.address() instanceof InetSocketAddress) {
                setting.mAddress = ((InetSocketAddress) proxy.address()).getHostString();
                setting.mPort = ((InetSocketAddress) proxy.address()).getPort();
            }
            list[i] = setting;
        }
        return list;
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }
}
