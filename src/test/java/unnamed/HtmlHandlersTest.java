/*
 * Robolectric tests for two attoparser handlers. HtmlLinkHandler turns a bookmark-file HTML page
 * into BookmarkDatabase rows, where an H3 opens a folder and the DL list after it holds that
 * folder's links. CharArrayHolder interns character ranges: standard element names reuse the
 * shared InternedStrings arrays, other names are kept in sorted order, and equal text always
 * returns the same array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.Cursor;

import java.io.StringReader;

import org.attoparser.MarkupParser;
import org.attoparser.config.ParseConfiguration;
import org.attoparser.util.TextUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlHandlersTest {
    @Test
    public void bookmarkFileBecomesFoldersAndLinks() throws Exception {
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication(), "import.db", null, 1);
        // A is at top level, B sits inside Folder's nested DL, and C comes after that DL closes,
        // so C is back at top level.
        String html = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE><H1>Bookmarks</H1>\n<DL><p>\n"
                + "<DT><A HREF=\"http://a.test/\" ADD_DATE=\"1\">A</A>\n<DT><H3>Folder</H3>\n<DL><p>\n"
                + "<DT><A HREF=\"http://b.test/\">B</A>\n</DL><p>\n<DT><A HREF=\"http://c.test/\">C</A>\n</DL><p>\n";
        new MarkupParser(ParseConfiguration.htmlConfiguration()).parse(new StringReader(html), new HtmlLinkHandler(db));
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT title, url, parent_id, is_folder, _id FROM bookmarks ORDER BY _id", null)) {
            assertEquals(4, c.getCount());
            c.moveToFirst();
            assertRow(c, "A", "http://a.test/", 0, 0);
            c.moveToNext();
            // The folder row has no URL and is_folder set to 1, and its _id becomes B's parent_id.
            // Top-level rows use parent 0.
            assertRow(c, "Folder", null, 0, 1);
            int folder = c.getInt(4);
            c.moveToNext();
            assertRow(c, "B", "http://b.test/", folder, 0);
            c.moveToNext();
            assertRow(c, "C", "http://c.test/", 0, 0);
        }
        db.close();
    }

    private static void assertRow(Cursor c, String title, String url, int parent, int folder) {
        assertEquals(title, c.getString(0));
        assertEquals(url, c.getString(1));
        assertEquals(parent, c.getInt(2));
        assertEquals(folder, c.getInt(3));
    }

    @Test
    public void internSharesOneArrayPerNameInSortedOrder() {
        // The holder starts empty, with room for 20 arrays.
        CharArrayHolder holder = new CharArrayHolder(0, new char[20][]);
        char[] text = "xx-div-zeta-alpha".toCharArray();
        // Offset 3 and length 3 pick out "div". That is a standard element name, so the array
        // returned is the shared table's own entry, found by binary search.
        char[] div = holder.intern(text, 3, 3);
        // A standard element name is the shared table's own array.
        assertSame(InternedStrings.VALUES[TextUtil.binarySearch(true, InternedStrings.VALUES, div, 0, 3)], div);
        char[] zeta = holder.intern(text, 7, 4);
        char[] alpha = holder.intern(text, 12, 5);
        assertArrayEquals("zeta".toCharArray(), zeta);
        // "alpha" is interned after "zeta" yet sits at index 0, so names that are not standard are
        // kept sorted.
        assertSame(alpha, ((char[][]) holder.values)[0]);
        // The 25 extra four-character names exceed the initial 20 slots, so the holder has to
        // grow.
        for (int i = 0; i < 25; i++) {
            holder.intern(("n" + (100 + i)).toCharArray(), 0, 4);
        }
        assertEquals(28, holder.size);
        // Interning equal text from a different array returns the instance stored earlier.
        assertSame(zeta, holder.intern("zeta".toCharArray(), 0, 4));
        assertSame(div, holder.intern("div".toCharArray(), 0, 3));
    }
}
