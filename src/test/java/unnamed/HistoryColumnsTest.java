/*
 * Robolectric test that HistoryColumns creates the histories table. Its COLUMNS projection gives
 * the title at index 1, the URL at 2 and the visit time in epoch seconds at 3, and ordering by
 * created_at DESC puts the newest visit first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryColumnsTest {
    @Test
    public void historyQueriesGiveTitleUrlAndTheVisitTimeNewestFirst() {
        HistoryColumns helper = new HistoryColumns(RuntimeEnvironment.getApplication(), "histories.db", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        // created_at is stored as SQLite datetime text, yet index 3 is expected to read back as
        // the original seconds, 1000 and 1700000000.
        String insert = "INSERT INTO histories (title, url, created_at) VALUES (?, ?, datetime(?, 'unixepoch'))";
        db.execSQL(insert, new Object[]{"Old", "http://old.test/", 1000});
        db.execSQL(insert, new Object[]{"New", "http://new.test/", 1700000000});
        // datetime text has a fixed-width format, so sorting it descending puts the larger
        // timestamp first.
        try (Cursor c = db.query("histories", HistoryColumns.COLUMNS, null, null, null, null, "created_at DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("New", c.getString(1));
            assertEquals("http://new.test/", c.getString(2));
            assertEquals(1700000000L, c.getLong(3));
            c.moveToNext();
            assertEquals("Old", c.getString(1));
            assertEquals(1000L, c.getLong(3));
        }
    }
}
