/*
 * Holds one process-wide instance whose keyword list refresh rebuilds from the history cursor that
 * AppHelper.queryHistory returns, asked for 200 rows. Each row's URL is matched to a search engine
 * and its query extracted. Distinct, non-empty queries are kept in cursor order. The new list
 * replaces the old one and refreshPending is cleared under the instance lock, so readers that lock
 * the instance see both change together.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The recent search keywords that the address editor offers as chips: the queries of the newest
 * search-result pages in the history. refresh() re-reads them (on handler); refreshPending marks
 * the list as stale.
 */
public final class ProgressTracker {
    public static final int MAX_KEYWORDS = 8;
    private static ProgressTracker instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ArrayList<String> keywords = new ArrayList<>();
    public boolean refreshPending = true;
    public WeakReference activeTabProvider;

    public static synchronized ProgressTracker getInstance() {
        if (instance == null) {
            instance = new ProgressTracker();
        }
        return instance;
    }

    public final void refresh() {
        ArrayList<String> found = new ArrayList<>();
        // Without a database the list becomes empty, yet it is still marked fresh.
        if (AppHelper.dbHelper != null) {
            SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
            Cursor cursor = AppHelper.queryHistory(200, 0L);
            try {
                // Stops at MAX_KEYWORDS even if rows remain; rows yielding a, b, a, c keep only a,
                // b, c.
                while (found.size() < MAX_KEYWORDS && cursor.moveToNext()) {
                    String url = cursor.getString(2);
                    SearchTag tag = url == null ? null : registry.findEngineForUrl(url);
                    String keyword = tag == null ? null : SearchEngineRegistry.extractMatchedUrl(url, tag);
                    if (!StringUtils.isEmpty(keyword) && !found.contains(keyword)) {
                        found.add(keyword);
                    }
                }
            } finally {
                // Closed even when reading a row throws.
                cursor.close();
            }
        }
        synchronized (this) {
            keywords = found;
            refreshPending = false;
        }
    }
}
