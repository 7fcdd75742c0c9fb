/*
 * Checks that ReadingListDbHelper.saveReadingItem works as an upsert keyed by URL: saving a URL
 * already stored rewrites that row's title, time and read flag, and a new URL adds a row.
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
public class ReadingListDbHelperTest {
    @Test
    public void saveUpdatesTheRowOfTheSameUrlAndInsertsOthers() {
        ReadingListDbHelper helper = new ReadingListDbHelper(RuntimeEnvironment.getApplication(), "readingList.db", null, 1);
        // The first argument goes into the time column, and a true read flag is stored as 1.
        helper.saveReadingItem(1L, "First", "http://a.test/", false);
        helper.saveReadingItem(2L, "Renamed", "http://a.test/", true);
        helper.saveReadingItem(3L, "Other", "http://b.test/", false);
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT title, url, time, read FROM reading_list ORDER BY _id", null)) {
            // Three saves over two URLs leave two rows, read back in _id order, so the updated
            // a.test row comes first.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Renamed", c.getString(0));
            assertEquals("http://a.test/", c.getString(1));
            assertEquals(2L, c.getLong(2));
            assertEquals(1, c.getInt(3));
            c.moveToNext();
            assertEquals("http://b.test/", c.getString(1));
        }
    }
}
