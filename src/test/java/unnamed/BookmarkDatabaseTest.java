/*
 * Tests BookmarkDatabase on a fresh database for each test: folder contents and order through
 * save, sort, move and remove; visit counting with most-visited ranking and a blacklist; the
 * default-site list; history trimming before an insert; and HTML export. Visits go through
 * BookmarkUpsertCallback, while bookmarks and folders use the database's own save methods. Cursors
 * are read and closed by the titles helper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkDatabaseTest {
    private BookmarkDatabase db;

    @Before
    public void setUp() {
        // Opens a database named bookmarks.db at schema version 5.
        db = new BookmarkDatabase(RuntimeEnvironment.getApplication(), "bookmarks.db", null, 5);
    }

    /**
     * Collects the title column of every row, then closes the cursor so callers need not.
     */
    private ArrayList<String> titles(Cursor cursor) {
        ArrayList<String> titles = new ArrayList<>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex("title")));
        }
        cursor.close();
        return titles;
    }

    private void visit(String url, String title) {
        // Runs the upsert with an emitter whose onError turns any reported error into an
        // AssertionError failing the test.
        new BookmarkUpsertCallback(db, url, null, true, title).accept(new CompletionEmitter() {
            public void onComplete() {
            }

            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
    }

    @Test
    public void foldersKeepTheirItemsInOrderThroughSortMoveAndRemove() {
        // The −1 id argument asks for a new row; passing an existing id, as done later with a,
        // updates that row.
        int folder = db.saveFolder(0, -1, "News");
        int a = db.saveBookmark("http://a.test/", "A", "", folder, -1, false);
        int b = db.saveBookmark("http://b.test/", "B", "", folder, -1, false);
        db.saveBookmark("http://c.test/", "C", "", 0, -1, false);
        // The first argument selects item kinds: 3 returns the folder and the bookmark, 1 only the
        // folder.
        assertEquals("[News, C]", titles(db.queryItems(3, 0)).toString());
        assertEquals("[News]", titles(db.queryItems(1, 0)).toString());
        assertEquals("[A, B]", titles(db.queryItems(3, folder)).toString());

        // The children take the order of the given id list.
        db.sortItems(folder, new int[]{b, a});
        assertEquals("[B, A]", titles(db.queryItems(3, folder)).toString());
        // Saving with a's id rewrites it in place, keeping its folder and its position after B.
        db.saveBookmark("http://a2.test/", "A2", "", folder, a, false);
        assertEquals(folder, db.getParentId(a));
        assertEquals("[B, A2]", titles(db.queryItems(3, folder)).toString());

        // Moving B to parent 0 places it after the root's existing items.
        db.moveItems(0, new int[]{b});
        assertEquals("[News, C, B]", titles(db.queryItems(3, 0)).toString());
        assertTrue(db.search("http://b.test/"));

        // Removing the folder also removes A2 inside it, while B, moved out earlier, stays.
        db.removeItems(new long[]{folder});
        assertEquals("[C, B]", titles(db.queryItems(3, 0)).toString());
        assertFalse(db.search("http://a2.test/"));
    }

    @Test
    public void visitsRankMostVisitedAndTheBlacklistHidesSites() {
        db.saveBookmark("http://a.test/", "Bookmark A", "", 0, -1, false);
        // a.test is both bookmarked and visited twice; b.test is visited three times under
        // changing titles.
        visit("http://a.test/", "A");
        visit("http://b.test/", "B");
        visit("http://b.test/", "B2");
        visit("http://b.test/", "B3");
        visit("http://a.test/", "A");
        // The bookmark row keeps its own title; the visit row takes the newest one.
        assertEquals("[Bookmark A]", titles(db.queryByUrl("http://a.test/")).toString());
        // b.test, with three visits, ranks ahead of a.test; a limit of 1 keeps only the top entry.
        assertEquals("[B3, Bookmark A]", titles(db.queryMostVisited(10)).toString());
        assertEquals("[B3]", titles(db.queryMostVisited(1)).toString());

        // A blacklisted URL is hidden from the most-visited list until clearBlacklist.
        db.addToBlacklist("http://b.test/");
        assertEquals("[Bookmark A]", titles(db.queryMostVisited(10)).toString());
        db.clearBlacklist();
        assertEquals(2, titles(db.queryMostVisited(10)).size());

        // Clearing history empties the most-visited list but leaves the bookmark row for a.test.
        db.clearHistory();
        assertEquals("[]", titles(db.queryMostVisited(10)).toString());
        assertEquals("[Bookmark A]", titles(db.queryByUrl("http://a.test/")).toString());
    }

    @Test
    public void defaultSitesAreLimitedAndBlacklisted() {
        Cursor all = db.queryDefaultSites(10);
        assertTrue(all.getCount() > 1);
        all.moveToFirst();
        String first = all.getString(all.getColumnIndex("url"));
        all.close();
        Cursor one = db.queryDefaultSites(1);
        assertEquals(1, one.getCount());
        one.close();
        // Blacklisting the first default site removes it from later default-site queries.
        db.addToBlacklist(first);
        Cursor rest = db.queryDefaultSites(10);
        while (rest.moveToNext()) {
            assertFalse(first.equals(rest.getString(rest.getColumnIndex("url"))));
        }
        rest.close();
    }

    @Test
    public void prepareInsertKeepsTheNewestVisitsAndAllBookmarks() {
        db.saveBookmark("http://kept.test/", "Kept", "", 0, -1, false);
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        // Inserts MAX_VISITS + 5 history rows, dated 0 upward, in one transaction.
        for (int i = 0; i < BookmarkDatabase.MAX_VISITS + 5; i++) {
            w.execSQL("INSERT INTO bookmarks (url, visits, date, bookmark) VALUES (?, 1, ?, 0)", new Object[]{"http://v" + i + ".test/", i});
        }
        w.setTransactionSuccessful();
        w.endTransaction();
        // History shrinks to MAX_VISITS − 1 rows, so six rows go; the oldest dates 0 to 5 are
        // deleted, 6 on are kept, and the bookmark row remains.
        BookmarkDatabase.prepareInsert(db);
        assertEquals(BookmarkDatabase.MAX_VISITS - 1, DatabaseUtils.queryNumEntries(w, "bookmarks", "bookmark = 0"));
        assertEquals(0, DatabaseUtils.queryNumEntries(w, "bookmarks", "url = 'http://v5.test/'"));
        assertEquals(1, DatabaseUtils.queryNumEntries(w, "bookmarks", "url = 'http://v6.test/'"));
        assertTrue(db.search("http://kept.test/"));
    }

    @Test
    public void htmlExportNestsFoldersAndEscapes() {
        int folder = db.saveFolder(0, -1, "Tools & more");
        db.saveBookmark("http://x.test/?a=1&b=2", "X", "", folder, -1, false);
        StringBuilder html = new StringBuilder();
        // Each folder becomes an H3 followed by a DL nested two spaces deeper, and & in both
        // titles and URLs becomes &amp;.
        db.writeHtml(html, 0, "  ");
        assertEquals("  <DT><H3>Tools &amp; more</H3>\n  <DL><p>\n    <DT><A HREF=\"http://x.test/?a=1&amp;b=2\">X</A>\n  </DL><p>\n",
                html.toString());
    }
}
