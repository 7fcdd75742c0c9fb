/*
 * Builds the bookmark store's SQLite schema and answers every query on it. onCreate makes four
 * tables and seeds default_sites from a string array. onUpgrade rebuilds them and copies over the
 * columns the old bookmarks table shares with the new one. Items in a folder are ordered by
 * position under their parent_id, and new or moved items take the next position after the folder's
 * maximum. removeItems, writeHtml and writeXml walk the folder tree recursively through parent_id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.Html;

import com.fenvoro.puffinCloudBrowser.R;

import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * bookmarks.db: user bookmarks and folders (bookmark 1) and visit-only rows (bookmark 0) share the
 * bookmarks table; parent_id 0 is the root folder. Visits, favicons and the most-visited list
 * come from the same rows.
 */
public final class BookmarkDatabase extends SQLiteOpenHelper {
    /** Positions matter: _id 0, visits 2 and bookmark 4 are read by index. */
    public static final String[] COLUMNS = {"_id", "url", "visits", "date", "bookmark", "title", "parent_id", "is_folder", "created", "position"};
    /** Visit-only rows kept; prepareInsert drops the oldest beyond this. */
    public static final int MAX_VISITS = 1000;

    /**
     * Read only by onCreate, for the default_sites string array.
     */
    public final Context context;
    public int syncFlags;

    public BookmarkDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Visits and bookmarks share one row shape: a url can appear in several rows, and bookmark
        // 0 marks a visit-only row that the folder queries (bookmark != 0) skip.
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, visits INTEGER DEFAULT 0,"
                + " date INTEGER DEFAULT 0, created INTEGER DEFAULT 0, bookmark INTEGER DEFAULT 0, is_folder INTEGER DEFAULT 0,"
                + " parent_id INTEGER DEFAULT 0, position INTEGER DEFAULT 0, favicon BLOB)");
        db.execSQL("CREATE TABLE blacklist (url TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE default_sites (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT)");
        // sync_state is given exactly one row here, which setSyncState then rewrites with an
        // unfiltered update.
        db.execSQL("CREATE TABLE sync_state (flags INTEGER, dirty INTEGER)");
        db.execSQL("INSERT INTO sync_state VALUES (0, 0)");
        // Each item is "title|url".
        for (String site : context.getResources().getStringArray(R.array.default_sites)) {
            // Only the first bar splits, so "A|b|c" gives title "A" and url "b|c". Every item must
            // contain a bar, since indexOf returns -1 otherwise and substring(0, -1) throws.
            int bar = site.indexOf('|');
            db.execSQL("INSERT INTO default_sites (title, url) VALUES (?, ?)", new Object[]{site.substring(0, bar), site.substring(bar + 1)});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Counts sqlite_master rows for a table named bookmarks, so a database lacking that table
        // is rebuilt with nothing to copy.
        boolean hadBookmarks = DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = ? AND name = ?", new String[]{"table", "bookmarks"}) > 0;
        if (hadBookmarks) {
            // Clears any table already named bookmarks_old so the rename cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS bookmarks_old");
            db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old");
        }
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        db.execSQL("DROP TABLE IF EXISTS blacklist");
        db.execSQL("DROP TABLE IF EXISTS default_sites");
        db.execSQL("DROP TABLE IF EXISTS sync_state");
        // The recreated tables start fresh: blacklist and sync_state are reset and default_sites
        // reseeded, and only the bookmarks rows are carried across below.
        onCreate(db);
        if (hadBookmarks) {
            // Shared columns are copied by name, including _id when the old table has one, so
            // parent_id links still point at the same rows.
            copyCommonColumns(db, "bookmarks_old", "bookmarks");
            db.execSQL("DROP TABLE bookmarks_old");
        }
    }

    private static Set<String> columnNames(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * The same quoted list is used on both sides, so HashSet order cannot mismatch columns. For
     * example, old columns _id, url, extra and new _id, url give INSERT INTO to ("_id", "url")
     * SELECT "_id", "url" FROM from.
     */
    private static void copyCommonColumns(SQLiteDatabase db, String from, String to) {
        Set<String> target = columnNames(db, to);
        StringBuilder columns = new StringBuilder();
        for (String name : columnNames(db, from)) {
            if (target.contains(name)) {
                if (columns.length() > 0) {
                    columns.append(", ");
                }
                columns.append('"').append(name).append('"');
            }
        }
        // With no common column the copy is skipped, leaving the new table empty.
        if (columns.length() > 0) {
            db.execSQL("INSERT INTO " + to + " (" + columns + ") SELECT " + columns + " FROM " + from);
        }
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Every row (bookmark or visit) holding url, in COLUMNS order. */
    public static Cursor queryUrl(BookmarkDatabase database, String url) {
        // Returns bookmark and visit rows alike, folders excluded, oldest id first. Columns follow
        // COLUMNS, so callers can read them by index.
        return database.getReadableDatabase().query("bookmarks", COLUMNS, "url = ? AND is_folder = 0", new String[]{url}, null, null, "_id");
    }

    /** Makes room for one more visit row by dropping the oldest ones past MAX_VISITS. */
    public static void prepareInsert(BookmarkDatabase database) {
        // SQLite's LIMIT -1 means no limit, so this keeps the 999 newest visit rows by date and
        // deletes the rest; one more visit row then makes 1000. With 1200 visit rows, the 201
        // oldest go.
        database.getWritableDatabase().execSQL("DELETE FROM bookmarks WHERE _id IN (SELECT _id FROM bookmarks WHERE bookmark = 0"
                + " ORDER BY date DESC LIMIT -1 OFFSET ?)", new Object[]{MAX_VISITS - 1});
    }

    /** The URL of the bookmark with this id (the start page asks for its image by id). */
    public String resolvePath(String id) {
        Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"url"}, "_id = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Adds (id -1) or edits a bookmark; returns its id. */
    public int saveBookmark(String url, String title, String favicon, int parentId, int id, boolean storeLastUsed) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("parent_id", parentId);
        // On edit only url, title and parent_id change. Position is kept, so an edit that changes
        // folder does not move the item to the end as moveItems does.
        return save(values, id);
    }

    /** Adds (id -1) or renames a folder; returns its id. */
    public int saveFolder(int parentId, int id, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("parent_id", parentId);
        values.put("is_folder", 1);
        return save(values, id);
    }

    /**
     * id -1 inserts. Any other id updates in place and is returned even when no row matched it.
     */
    private int save(ContentValues values, int id) {
        SQLiteDatabase db = getWritableDatabase();
        if (id != -1) {
            db.update("bookmarks", values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        long now = System.currentTimeMillis();
        // New rows are always user items (bookmark 1), stamped now for both created and date.
        values.put("bookmark", 1);
        values.put("created", now);
        values.put("date", now);
        // New items go to the end of their folder.
        values.put("position", (int) DatabaseUtils.longForQuery(db,
                "SELECT IFNULL(MAX(position), -1) + 1 FROM bookmarks WHERE bookmark != 0 AND parent_id = ?",
                new String[]{values.getAsString("parent_id")}));
        // The position above is IFNULL(MAX, -1) + 1: an empty folder gives 0, and one holding
        // positions 0 to 4 gives 5. insert returns the new row id, or -1 on failure, narrowed to
        // int.
        return (int) db.insert("bookmarks", null, values);
    }

    /** The parent of item id, or 0 (root) when there is none. */
    public int getParentId(int id) {
        Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"parent_id"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // A missing id also yields 0, the same as an item at the root.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Removes the items and, for folders, everything inside them. */
    public void removeItems(long[] ids) {
        // Depth first: each item's bookmark children are gathered into an array, and the cursor is
        // closed before recursing. The children are deleted before the item itself, and an item
        // with no children recurses on an empty array.
        SQLiteDatabase db = getWritableDatabase();
        for (long id : ids) {
            Cursor children = db.query("bookmarks", new String[]{"_id"}, "bookmark != 0 AND parent_id = ?", new String[]{String.valueOf(id)}, null, null, null);
            long[] childIds = new long[children.getCount()];
            for (int i = 0; children.moveToNext(); i++) {
                childIds[i] = children.getLong(0);
            }
            children.close();
            removeItems(childIds);
            db.delete("bookmarks", "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Moves the items into folder target, after its current items. */
    public void moveItems(int target, int[] ids) {
        for (int id : ids) {
            // A folder cannot move into itself.
            if (id == target) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("parent_id", target);
            // Positions are queried per item, so moved items line up in ids order. Moving ids {a,
            // b} into a folder holding 0 to 2 gives them positions 3 and 4.
            values.put("position", (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                    "SELECT IFNULL(MAX(position), -1) + 1 FROM bookmarks WHERE bookmark != 0 AND parent_id = ?",
                    new String[]{String.valueOf(target)}));
            getWritableDatabase().update("bookmarks", values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Gives the items of folder parent the order of ids. */
    public void sortItems(int parent, int[] ids) {
        SQLiteDatabase db = getWritableDatabase();
        // Each item gets its index in ids as position; the parent_id filter leaves any id from
        // another folder unchanged.
        for (int i = 0; i < ids.length; i++) {
            ContentValues values = new ContentValues();
            values.put("position", i);
            db.update("bookmarks", values, "_id = ? AND parent_id = ?", new String[]{String.valueOf(ids[i]), String.valueOf(parent)});
        }
    }

    /** mode bit 1: folders, bit 2: bookmarks; the items of one folder in their sort order. */
    public Cursor queryItems(int mode, int parentId) {
        String selection = "bookmark != 0 AND parent_id = ?";
        // Only the exact values 1 and 2 narrow the selection. Any other mode, such as the 3 passed
        // by writeHtml and writeXml, returns folders and bookmarks together.
        if (mode == 1) {
            selection += " AND is_folder = 1";
        } else if (mode == 2) {
            selection += " AND is_folder = 0";
        }
        return getReadableDatabase().query("bookmarks", COLUMNS, selection, new String[]{String.valueOf(parentId)}, null, null, "position, _id");
    }

    public Cursor queryFolders() {
        return getReadableDatabase().query("bookmarks", COLUMNS, "bookmark != 0 AND is_folder = 1", null, null, null, "parent_id, position, _id");
    }

    public Cursor queryBookmark(int id) {
        return getReadableDatabase().query("bookmarks", COLUMNS, "bookmark != 0 AND _id = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /** The user's bookmarks of url, oldest first. */
    public Cursor queryByUrl(String url) {
        return getReadableDatabase().query("bookmarks", COLUMNS, "bookmark != 0 AND is_folder = 0 AND url = ?", new String[]{url}, null, null, "_id");
    }

    /** Whether url is bookmarked. */
    public Boolean search(String url) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "bookmarks", "bookmark != 0 AND is_folder = 0 AND url = ?", new String[]{url}) > 0;
    }

    /** Visited URLs, most visits first, blacklisted ones left out. */
    public Cursor queryMostVisited(int limit) {
        // GROUP BY url merges a bookmark row and a visit row of the same URL. MAX takes the larger
        // count rather than the sum, so visits 3 and 5 rank as 5, and ties go to the latest date.
        return getReadableDatabase().rawQuery("SELECT url, MAX(title) AS title, MAX(visits) AS visits FROM bookmarks WHERE visits > 0 AND is_folder = 0"
                + " AND url NOT IN (SELECT url FROM blacklist) GROUP BY url ORDER BY visits DESC, MAX(date) DESC LIMIT ?", new String[]{String.valueOf(limit)});
    }

    public Cursor queryDefaultSites(int limit) {
        return getReadableDatabase().rawQuery("SELECT url, title FROM default_sites WHERE url NOT IN (SELECT url FROM blacklist) ORDER BY _id LIMIT ?",
                new String[]{String.valueOf(limit)});
    }

    public void addToBlacklist(String url) {
        // url is the primary key, so OR IGNORE makes adding the same URL again a no-op.
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO blacklist (url) VALUES (?)", new Object[]{url});
    }

    public void clearBlacklist() {
        getWritableDatabase().delete("blacklist", null, null);
    }

    /** Drops the visit rows and the visit counts of bookmarks. */
    public void clearHistory() {
        SQLiteDatabase db = getWritableDatabase();
        // Visit rows go first, so the unfiltered update only has bookmarks and folders left to
        // zero. This drops them out of queryMostVisited (visits > 0).
        db.delete("bookmarks", "bookmark = 0", null);
        ContentValues values = new ContentValues();
        values.put("visits", 0);
        db.update("bookmarks", values, null, null);
    }

    public void setSyncState(int flags, int dirty) {
        ContentValues values = new ContentValues();
        values.put("flags", flags);
        values.put("dirty", dirty);
        getWritableDatabase().update("sync_state", values, null, null);
    }

    /** Netscape bookmark file lines for folder parent and below. */
    public void writeHtml(StringBuilder html, int parent, String indent) {
        // Column 0 is _id and column 1 is url, by COLUMNS order, and each nested folder goes two
        // spaces deeper. A null title prints as "null" through String.valueOf, and escapeHtml
        // keeps characters such as < and & from breaking the markup.
        Cursor cursor = queryItems(3, parent);
        try {
            while (cursor.moveToNext()) {
                String title = Html.escapeHtml(String.valueOf(cursor.getString(cursor.getColumnIndex("title"))));
                if (cursor.getInt(cursor.getColumnIndex("is_folder")) == 1) {
                    html.append(indent).append("<DT><H3>").append(title).append("</H3>\n").append(indent).append("<DL><p>\n");
                    writeHtml(html, cursor.getInt(0), indent + "  ");
                    html.append(indent).append("</DL><p>\n");
                } else {
                    html.append(indent).append("<DT><A HREF=\"").append(Html.escapeHtml(cursor.getString(1))).append("\">")
                            .append(title).append("</A>\n");
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** folder and bookmark elements for folder parent and below. */
    public void writeXml(XmlSerializer serializer, int parent) throws IOException {
        // This is the same walk as writeHtml with no escaping, because the serializer escapes
        // attribute values itself; folder nesting follows element nesting.
        Cursor cursor = queryItems(3, parent);
        try {
            while (cursor.moveToNext()) {
                String title = String.valueOf(cursor.getString(cursor.getColumnIndex("title")));
                if (cursor.getInt(cursor.getColumnIndex("is_folder")) == 1) {
                    serializer.startTag(null, "folder");
                    serializer.attribute(null, "title", title);
                    writeXml(serializer, cursor.getInt(0));
                    serializer.endTag(null, "folder");
                } else {
                    serializer.startTag(null, "bookmark");
                    serializer.attribute(null, "title", title);
                    serializer.attribute(null, "url", cursor.getString(1));
                    serializer.endTag(null, "bookmark");
                }
            }
        } finally {
            cursor.close();
        }
    }
}
