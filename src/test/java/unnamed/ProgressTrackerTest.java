/*
 * Checks that ProgressTracker.refresh builds its keyword list from browsing history. It reads the
 * histories table newest first, keeps URLs that a registered search tag matches, decodes the
 * captured query and drops repeats. The static engine, registry and database fields are set by
 * hand so that refresh reads only this fixture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressTrackerTest {
    @Test
    public void keywordsAreTheDistinctQueriesOfTheNewestSearchResultPages() {
        StringUtils.searchEngines = new SearchEngineManager();
        StringUtils.searchEngines.searchEngines = new ArrayList();
        SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
        SearchTag tag = new SearchTag();
        tag.id = "find";
        tag.name = "Find";
        tag.matchPattern = Pattern.compile("http://find\\.test/\\?q=(.*)");
        registry.mTags.add(tag);
        // Registry lookups return null until loaded is true, so it is set here next to the
        // hand-added tag.
        registry.loaded = true;
        AppHelper.dbHelper = new HistoryColumns(RuntimeEnvironment.getApplication(), "histories.db", null, 1);
        SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
        String insert = "INSERT INTO histories (title, url, created_at) VALUES ('t', ?, datetime(?, 'unixepoch'))";
        db.execSQL(insert, new Object[]{"http://find.test/?q=red+fox", 100});
        db.execSQL(insert, new Object[]{"http://other.test/", 200});
        db.execSQL(insert, new Object[]{"http://find.test/?q=blue", 300});
        // Row 400 is newest and decodes to "red fox"; row 300 gives "blue"; row 100 decodes to the
        // same "red fox" with + as a space, so it is dropped; the other.test row matches no tag.
        db.execSQL(insert, new Object[]{"http://find.test/?q=red%20fox", 400});

        ProgressTracker tracker = ProgressTracker.getInstance();
        tracker.refresh();

        assertEquals("[red fox, blue]", tracker.keywords.toString());
        // refresh leaves refreshPending false once it has finished.
        assertFalse(tracker.refreshPending);
    }
}
