/*
 * Robolectric test that runs DatabaseTask against the shared history helper and checks the rows
 * that end up in the histories table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Visits written to the history: a URL adds a visit, its title then names the newest visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTaskTest {
    @Test
    public void visitsAndTitles() {
        // The helper is a static field, so it is set before any task runs; the query below reads
        // through the same helper.
        AppHelper.dbHelper = new HistoryColumns(RuntimeEnvironment.getApplication(), "histories.db", null, 1);
        new DatabaseTask("https://a.test/", null).run();
        new DatabaseTask("https://b.test/", null).run();
        // Trace of the five runs. The a, b and a URLs add rows 0, 1 and 2. The titled run for a
        // adds no row and names row 2. The titled c run adds row 3, giving 4 rows in all.
        new DatabaseTask("https://a.test/", null).run();
        new DatabaseTask("https://a.test/", "A page").run();
        new DatabaseTask("https://c.test/", "C page").run();
        try (Cursor c = AppHelper.dbHelper.getReadableDatabase().rawQuery(
                "SELECT url, title FROM histories ORDER BY _id", null)) {
            assertEquals(4, c.getCount());
            c.moveToPosition(0);
            // The first visit to a keeps a null title, because only the newest visit was named.
            assertEquals(null, c.getString(1));
            c.moveToPosition(2);
            assertEquals("https://a.test/", c.getString(0));
            assertEquals("A page", c.getString(1));
            c.moveToPosition(3);
            assertEquals("C page", c.getString(1));
        }
    }
}
