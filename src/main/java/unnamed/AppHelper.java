package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.Log;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.cardview.widget.CardView;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Several callback interfaces share this class. The logging methods branch on kind, which is fixed
 * at construction: kind 5 writes to the Android log under the tag "EventBus", and every other kind
 * prints to standard output.
 */
public class AppHelper implements MenuPresenter.Callback, EditionPolicy, LevelLogger, ValueSource {
    public final int kind;
    public static final int NONE = 0;
    public static final AppHelper defaultInstance = new AppHelper(NONE);
    public static final int[] SINGLE_ARRAY = new int[]{1};

    public static final int[] PAIR_ARRAY = new int[]{1, 0};

    public static final AppHelper SECOND_INSTANCE = new AppHelper(2);
    public static final AppHelper THIRD_INSTANCE = new AppHelper(3);
    public static HistoryColumns dbHelper;
    public static HistoryReporter flushTask;

    public AppHelper(int i) {
        this.kind = i;
    }

    public AppHelper(int i, Object obj) {
        this.kind = i;
    }

    /**
     * Both arguments are ignored, and this constructor always sets kind 21.
     */
    public AppHelper(int[] values, ValueAnimator animator) {
        this.kind = 21;
    }

    @Override
    public boolean shouldPromptDefault(boolean z) {
        // Packages whose name contains this marker never prompt. TV editions prompt only when z is
        // false, and all other builds always prompt.
        if (LemonUtilities.appContext.getPackageName().contains("puffinDesktop.AIS")) {
            return false;
        }
        return !LemonUtilities.isTvEdition() || !z;
    }

    /**
     * j2 is in seconds since the epoch, because of the 'unixepoch' modifier. Rows created at or
     * after that moment are removed. Nothing happens while dbHelper is null.
     */
    public static void deleteHistorySince(long j2) {
        HistoryColumns historyColumns = dbHelper;
        if (historyColumns != null) {
            // The delete holds the helper's monitor, so it cannot interleave with other writers
            // that synchronize on the same helper.
            synchronized (historyColumns) {
                historyColumns.getWritableDatabase().delete("histories", "created_at >= datetime(?, 'unixepoch')", new String[]{String.valueOf(j2)});
            }
            scheduleFlush();
        }
    }


    @Override
    public boolean isCloudBrowserBuild() {
        return LemonUtilities.isStandaloneEdition() || LemonUtilities.isEnterpriseEdition() || LemonUtilities.isKioskEdition() || LemonUtilities.appContext.getPackageName().contains("puffinCloudBrowser");
    }

    /**
     * dbHelper must be set before this is called, because it is dereferenced without a check. A
     * timestamp of 0 means there is no upper bound. A limitCount of 0 or less means there is no
     * row limit. Rows come back newest first, and the caller has to close the cursor.
     */
    public static Cursor queryHistory(int limitCount, long timestamp) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder("created_at > 0");
        if (timestamp != 0) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            sb.append(" AND ").append(String.format(Locale.ENGLISH, "created_at <= datetime(%d,'unixepoch')", new Object[]{Long.valueOf(timestamp)}));
        }
        String sb2 = sb.toString();
        String limit = limitCount > 0 ? String.valueOf(limitCount) : null;
        return readableDatabase.query("histories", HistoryColumns.COLUMNS, sb2, null, null, null, "created_at DESC", limit);
    }

    @Override
    public void logMessageWithThrowable(Level level, String message, Throwable throwable) {
        switch (this.kind) {
            case 5:
                if (level != Level.OFF) {
                    Log.println(AppHelper.toAndroidLogPriority(level), "EventBus", message + "\n" + Log.getStackTraceString(throwable));
                    return;
                }
                return;
            default:
                System.out.println("[" + level + "] " + message);
                // The throwable must be non-null here, because it is dereferenced directly.
                throwable.printStackTrace(System.out);
                return;
        }
    }

    @Override
    public boolean isDesktopBuild() {
        // This is the same set as isCloudBrowserBuild, with the TV edition added.
        return LemonUtilities.isStandaloneEdition() || LemonUtilities.isEnterpriseEdition() || LemonUtilities.isTvEdition() || LemonUtilities.isKioskEdition() || LemonUtilities.appContext.getPackageName().contains("puffinCloudBrowser");
    }

    /**
     * Only the package-name marker decides the result: false when the name contains it, true
     * otherwise.
     */
    @Override
    public boolean isPackageAllowed() {
        String packageName = LemonUtilities.appContext.getPackageName();
        boolean contains = packageName.contains("puffinDesktop.AIS");
        if (contains) {
            return false;
        }
        LemonUtilities.isTvEdition();
        return true;
    }

    @Override
    public Object get() {
        return DefaultHolder.INSTANCE;
    }

    /* Left out of the build: Play services' SMS retriever call (its internal client, status
       callback stub and parcel helpers have no public equivalent).
    @Override
    public void requestSmsRetriever(Object apiService, Object smsListener) {
        SmsRetrieverClient client = (SmsRetrieverClient) apiService;
        CompletionSource completion = (CompletionSource) smsListener;
        ServiceProxy service = (ServiceProxy) client.q();
        StatusCallback callback = new StatusCallback(completion, 1);
        // The interface token has to be written before the callback binder, because the receiving
        // service reads the parcel in that order. The transaction code is 1.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        int marker = ParcelUtil.MARKER;
        obtain.writeStrongBinder(callback);
        service.transact(obtain, 1);
    }
    */

    @Override
    public void logMessage(Level level, String message) {
        switch (this.kind) {
            case 5:
                if (level != Level.OFF) {
                    Log.println(AppHelper.toAndroidLogPriority(level), "EventBus", message);
                    return;
                }
                return;
            default:
                System.out.println("[" + level + "] " + message);
                return;
        }
    }

    /**
     * Maps java.util.logging thresholds to android.util.Log priorities: below 500 gives VERBOSE
     * (2), below 800 gives DEBUG (3), below 900 gives INFO (4), below 1000 gives WARN (5), and
     * anything else gives ERROR (6). For example, Level.WARNING (900) maps to 5.
     */
    public static int toAndroidLogPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            if (intValue < 500) {
                return 2;
            }
            return 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

    /**
     * While pending is set, further calls post nothing. A burst of changes therefore yields a
     * single run, delayed 60 000 ms.
     */
    public static void scheduleFlush() {
        HistoryReporter reporter = flushTask;
        if (reporter != null && !reporter.pending) {
            reporter.pending = true;
            reporter.handler.postDelayed(reporter, 60000);
        }
    }

    @Override
    public String getDownloadDirectory() {
        // A stored directory wins. Otherwise the SD-card path is stored and returned. When there
        // is no SD card, the result is null and nothing is stored, so the next call tries again.
        SettingsStore userSettings = StringUtils.settings;
        String string = userSettings.prefs.getString("download_dir_on_sd_card", null);
        if (string == null) {
            String sdCardMountPoint = LemonUtilities.getSdCardPath();
            if (sdCardMountPoint != null) {
                userSettings.putString("download_dir_on_sd_card", sdCardMountPoint);
            }
            return sdCardMountPoint;
        }
        return string;
    }

    /* Left out of the build: library internals (Outcome, LoggerHolder) with no public equivalent.
    @Override
    public Object passThrough(Object value) {
        // The value comes back unchanged. The cast enforces the expected type for each kind (17
        // Outcome, 18 Cancellable, any other Throwable), so a wrong type throws
        // ClassCastException. getClass() throws if current() returns null.
        switch (this.kind) {
            case 17:
                Outcome outcome = (Outcome) value;
                LoggerHolder.INSTANCE.current().getClass();
                return outcome;
            case 18:
                Cancellable cancellable = (Cancellable) value;
                LoggerHolder.INSTANCE.current().getClass();
                return cancellable;
            default:
                Throwable th = (Throwable) value;
                LoggerHolder.INSTANCE.current().getClass();
                return th;
        }
    }

    public int getSpanCount(Object configuration) {
        return ((CheckableItem) configuration).spanCount;
    }

    public boolean isChecked(Object view) {
        return ((CheckableItem) view).checked;
    }
    */

    /**
     * The drawable is rebuilt only when the radius or either flag actually changed. The radius
     * argument is stored in the background's padding field.
     */
    /* Left out of the build: CardView internals (its package-private rounded-rect drawable and
       delegate) with no public equivalent.
    public void updateCardInsets(float radius, CachedProvider cachedProvider) {
        CardBackground background = (CardBackground) ((Drawable) cachedProvider.background);
        CardView view = (CardView) cachedProvider.cardView;
        boolean useCompatPadding = view.getUseCompatPadding();
        boolean preventCornerOverlap = view.getPreventCornerOverlap();
        if (radius != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = radius;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        if (!view.getUseCompatPadding()) {
            cachedProvider.setShadowPadding(0, 0, 0, 0);
            return;
        }
        CardBackground background2 = (CardBackground) ((Drawable) cachedProvider.background);
        float f = background2.padding;
        float f2 = background2.radius;
        boolean preventCornerOverlap2 = view.getPreventCornerOverlap();
        // Rounding up keeps the padding from falling short of the shadow; for example, 3.2 becomes
        // 4. Left and right use the horizontal value, and top and bottom use the vertical value.
        cachedProvider.setShadowPadding((int) Math.ceil(CardShadowMath.horizontalPadding(f, f2, preventCornerOverlap2)), (int) Math.ceil(CardShadowMath.verticalPadding(f, f2, preventCornerOverlap2)), (int) Math.ceil(CardShadowMath.horizontalPadding(f, f2, preventCornerOverlap2)), (int) Math.ceil(CardShadowMath.verticalPadding(f, f2, preventCornerOverlap2)));
    }
    */

    /**
     * Both arguments are ignored, and the result is always 1.0.
     */
    public float getScaleFactor(float defaultFactor, float maxFactor) {
        return 1.0f;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder event) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder event, boolean overrideConsumed) {
    }
}
