/*
 * forStorage makes two lazily created helpers with the same schema. The incognito helper passes a
 * null name, so SQLiteOpenHelper keeps its database in memory, and its onCreate seeds the
 * AUTOINCREMENT counter at INCOGNITO_FIRST_ID. Single-item reads go through queryItem, which
 * returns the newest matching row as a DownloadItem or null. addItem and updateItem write rows and
 * convert 1-based state codes to stored ordinals. queryIds sorts every row by cloud provider or by
 * whether its path lies on the SD card.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

/**
 * The download list shown on the start page: one store for normal tabs (downloads.db) and one in
 * memory for incognito tabs, whose ids start at INCOGNITO_FIRST_ID so an id tells its store.
 * state is kept as the ordinal of the 1-based state code.
 */
public final class DownloadManager extends SQLiteOpenHelper {
    /**
     * Equals 2^30 - 1; onCreate seeds the sequence to one less, so the first incognito row gets
     * exactly this id.
     */
    public static final long INCOGNITO_FIRST_ID = 1073741823L;
    /** Read by position: _id 0, name 1, time 4, total 5, downloaded 6, path 10. */
    public static final String[] PROJECTION = {"_id", "name", "url", "mime_type", "time", "total", "downloaded", "state",
            "cloudProvider", "user_agent", "path", "message"};
    /**
     * One helper per store, created on first use under the class lock in forStorage.
     */
    private static DownloadManager normal;
    private static DownloadManager incognito;

    public final boolean isIncognito;

    public DownloadManager(Context context, boolean isIncognito) {
        // A null file name gives an in-memory database, so incognito entries do not outlive the
        // helper.
        super(context, isIncognito ? null : "downloads.db", null, 1);
        this.isIncognito = isIncognito;
    }

    public static synchronized DownloadManager forStorage(boolean incognitoStore) {
        if (incognitoStore) {
            if (incognito == null) {
                incognito = new DownloadManager(LemonUtilities.appContext, true);
            }
            return incognito;
        }
        if (normal == null) {
            normal = new DownloadManager(LemonUtilities.appContext, false);
        }
        return normal;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, mime_type TEXT,"
                + " time INTEGER, total INTEGER DEFAULT 0, downloaded INTEGER DEFAULT 0, state INTEGER DEFAULT 0,"
                + " cloudProvider INTEGER DEFAULT 0, user_agent TEXT, path TEXT, message TEXT)");
        if (isIncognito) {
            // sqlite_sequence exists once an AUTOINCREMENT table is created; with seq at
            // INCOGNITO_FIRST_ID - 1, the next insert gets INCOGNITO_FIRST_ID.
            db.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('downloads', ?)", new Object[]{INCOGNITO_FIRST_ID - 1});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored row rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS downloads");
        onCreate(db);
    }

    public static DownloadItem itemFromCursor(Cursor cursor) {
        DownloadItem item = new DownloadItem();
        item.id = cursor.getLong(0);
        item.fileName = cursor.getString(1);
        item.url = cursor.getString(2);
        item.mimeType = cursor.getString(3);
        item.time = cursor.getLong(4);
        item.totalBytes = cursor.getLong(5);
        item.downloadedBytes = cursor.getLong(6);
        // The stored ordinal is turned back into the 1-based state code.
        item.state = ConstantUtils.fromOrdinal(cursor.getInt(7));
        item.cloudProvider = CloudProvider.fromId(cursor.getInt(8));
        item.path = cursor.getString(10);
        item.message = cursor.getString(11);
        return item;
    }

    private DownloadItem queryItem(String selection, String[] args) {
        // Descending _id with a limit of 1 yields the newest match; an empty cursor gives null.
        Cursor cursor = getReadableDatabase().query("downloads", PROJECTION, selection, args, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? itemFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public DownloadItem getItem(long id) {
        return queryItem("_id = ?", new String[]{String.valueOf(id)});
    }

    /** The newest item saved at path from webpageUri. */
    public DownloadItem findItem(String path, Uri webpageUri) {
        return queryItem("path = ? AND url = ?", new String[]{path, String.valueOf(webpageUri)});
    }

    /** Adds an item in state START (1). */
    public DownloadItem addItem(DownloadRequestInfo info, String path, long total, long time, String userAgent, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", info.url);
        values.put("mime_type", info.mimeType);
        values.put("time", time);
        values.put("total", total);
        values.put("state", ConstantUtils.toOrdinal(1));
        values.put("cloudProvider", info.cloudProvider.ordinal());
        values.put("user_agent", userAgent);
        values.put("path", path);
        // On failure, insert returns -1, so getItem finds no row and addItem returns null.
        long id = getWritableDatabase().insert("downloads", null, values);
        return getItem(id);
    }

    /** Null sizes, state 0 and a null message leave those columns unchanged. */
    public void updateItem(long id, Long downloaded, Long total, int state, String message) {
        ContentValues values = new ContentValues();
        if (downloaded != null) {
            values.put("downloaded", downloaded);
        }
        if (total != null) {
            values.put("total", total);
        }
        // 0 works as "unchanged" because valid state codes start at 1.
        if (state != 0) {
            values.put("state", ConstantUtils.toOrdinal(state));
        }
        if (message != null) {
            values.put("message", message);
        }
        // SQLiteDatabase.update throws on empty values, so nothing is written when no field was
        // given.
        if (values.size() > 0) {
            getWritableDatabase().update("downloads", values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Ids of the items at a location: a cloud provider, 2 this device, 3 the SD card; location 0
     * with no provider gives all.
     */
    public ArrayList<Long> queryIds(int location, CloudProvider provider) {
        ArrayList<Long> ids = new ArrayList<>();
        String sdDir = LemonUtilities.getSdCardDownloadDir();
        String deviceUri = SocketHelper.getDownloadDirUri().toString();
        Cursor cursor = getReadableDatabase().query("downloads", new String[]{"_id", "cloudProvider", "path"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            int cloud = cursor.getInt(1);
            // String.valueOf turns a null path into the text "null", so the startsWith checks
            // below cannot throw.
            String path = String.valueOf(cursor.getString(2));
            // A content URI counts as SD card unless it starts with the device download URI; a
            // file path counts only when an SD download dir exists and prefixes it.
            boolean onSdCard = path.startsWith("content:") ? !path.startsWith(deviceUri) : sdDir != null && path.startsWith(sdDir);
            // A provider matches by ordinal alone. Otherwise only non-cloud rows match: location 3
            // wants SD-card rows and any other nonzero location wants the rest. For example,
            // location 2 with an SD path compares false == true and is excluded.
            boolean match = provider != null ? cloud == provider.ordinal()
                    : location == 0 || cloud == 0 && (location == 3) == onSdCard;
            if (match) {
                ids.add(cursor.getLong(0));
            }
        }
        // Closed only after the loop has read every row.
        cursor.close();
        return ids;
    }
}
