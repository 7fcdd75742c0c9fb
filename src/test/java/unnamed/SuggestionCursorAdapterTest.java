/*
 * Checks the search suggestions that SuggestionCursorAdapter reads from the bookmarks table. They
 * are rows whose URL or title contains the typed text, matched regardless of case, with one row
 * per URL. Bookmarks come ahead of history, and newer visits ahead of older ones. Rows are
 * inserted straight into the database, and StringUtils is pointed at it so the adapter queries
 * this fixture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestionCursorAdapterTest {

    /**
     * Rows that are not bookmarks get one visit and bookmarks get none, so each row is either a
     * bookmark or a history entry.
     */
    private static void insert(SQLiteDatabase db, String url, String title, int bookmark, long date) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("bookmark", bookmark);
        values.put("visits", bookmark == 0 ? 1 : 0);
        values.put("date", date);
        db.insert("bookmarks", null, values);
    }

    /**
     * Collects each row's URL from column 2, marking bookmarks (column 3 non-zero) with " *",
     * checks that column 0 is at least 10, and closes the cursor.
     */
    private static List<String> urls(Cursor cursor) {
        List<String> urls = new ArrayList<>();
        while (cursor.moveToNext()) {
            assertTrue(cursor.getLong(0) >= 10);
            urls.add(cursor.getString(2) + (cursor.getInt(3) != 0 ? " *" : ""));
        }
        cursor.close();
        return urls;
    }

    @Test
    public void matchesUrlOrTitleBookmarksFirstThenLatest() {
        Application app = RuntimeEnvironment.getApplication();
        BookmarkDatabase database = new BookmarkDatabase(app, null, null, 1);
        SQLiteDatabase db = database.getWritableDatabase();
        insert(db, "https://news.example/a_b", "Old news", 0, 100);
        insert(db, "https://news.example/today", "Today", 0, 300);
        insert(db, "https://docs.test/", "Example docs", 1, 50);
        // A second, older row for the today URL; the results must still show that URL only once.
        insert(db, "https://news.example/today", "Today", 0, 200);
        // axb.test would match "a_b" if "_" acted as a LIKE wildcard.
        insert(db, "https://axb.test/", "Other", 0, 400);
        StringUtils.bookmarkController = new DownloadController();
        // The adapter reaches the database through StringUtils.bookmarkController.second.
        StringUtils.bookmarkController.second = database;

        // docs.test matches only through its title "Example docs"; today (date 300) comes before
        // a_b (date 100), and axb.test matches neither in its URL nor in its title.
        SuggestionCursorAdapter adapter = new SuggestionCursorAdapter(app);
        // One row per URL; the bookmark first, then the most recent visit.
        assertEquals(List.of("https://docs.test/ *", "https://news.example/today", "https://news.example/a_b"),
                urls(adapter.runQueryOnBackgroundThread("EXAMPLE")));
        // "_" is matched literally, not as a wildcard.
        assertEquals(List.of("https://news.example/a_b"), urls(adapter.runQueryOnBackgroundThread("a_b")));
    }
}
