/*
 * Stores download requests in a single SQLite table named downloads. insert adds a row holding the
 * request as JSON plus its time and size. updateDownload records progress, size, etag and a fresh
 * time for a row id, and deleteDownload removes the row. queryDownloads turns matching rows back
 * into DownloadEntry objects, and any schema version change drops and recreates the table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.ArrayList;

public final class DownloadDatabase extends SQLiteOpenHelper {
    public DownloadDatabase(Context context) {
        // The file name and version 1 are fixed; raising the version triggers onUpgrade, which
        // discards every stored row.
        super(context, "puffin_download_service.db", null, 1);
    }

    /**
     * Static and takes an open database, so the caller chooses readable or writable. The selection
     * and its arguments form the WHERE clause, null for both returns every row, and entries come
     * back in cursor order.
     */
    public static ArrayList queryDownloads(SQLiteDatabase sQLiteDatabase, String str, String[] strArr) {
        ArrayList arrayList = new ArrayList();
        Cursor queryDownloads =
                sQLiteDatabase.query(
                        "downloads",
                        new String[] {"_id", "request", "currentSize", "size", "etag",
                                "time"},
                        str,
                        strArr,
                        null,
                        null,
                        null);
        try {
            int columnIndex = queryDownloads.getColumnIndex("_id");
            int columnIndex2 = queryDownloads.getColumnIndex("request");
            int columnIndex3 = queryDownloads.getColumnIndex("currentSize");
            int j = queryDownloads.getColumnIndex("size");
            int k = queryDownloads.getColumnIndex("etag");
            // Column positions are resolved once before the loop rather than for each row.
            int m = queryDownloads.getColumnIndex("time");
            while (queryDownloads.moveToNext()) {
                DownloadEntry downloadEntry =
                        new DownloadEntry(
                                queryDownloads.getLong(columnIndex),
                                PuffinDownloadRequest.fromJson(queryDownloads.getString(columnIndex2)));
                downloadEntry.downloadedBytes = queryDownloads.getLong(columnIndex3);
                downloadEntry.totalBytes = queryDownloads.getLong(j);
                downloadEntry.eTag = queryDownloads.getString(k);
                downloadEntry.time = queryDownloads.getLong(m);
                arrayList.add(downloadEntry);
            }
        } catch (Throwable th) {
            if (queryDownloads != null) {
                try {
                    queryDownloads.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        queryDownloads.close();
        return arrayList;
    }

    public final void updateDownload(long j, Long l, Long l2, String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("currentSize", l);
        contentValues.put("size", l2);
        // A null etag leaves the stored etag unchanged, while both sizes are written as given and
        // time is always refreshed.
        if (str != null) {
            contentValues.put("etag", str);
        }
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        writableDatabase.update("downloads", contentValues, "_id = ?", new String[] {String.valueOf(j)});
    }

    /** Stores a new request to download; returns its id. */
    public final long insert(PuffinDownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put("request", request.toJson());
        values.put("time", System.currentTimeMillis());
        values.put("size", request.size);
        // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be added;
        // currentSize and etag are not set here, so they start as NULL.
        return getWritableDatabase().insert("downloads", null, values);
    }

    public final void deleteDownload(long j) {
        getWritableDatabase().delete("downloads", "_id = ?", new String[] {String.valueOf(j)});
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // time is NOT NULL, so every insert must supply it, as insert does.
        sQLiteDatabase.execSQL(
                "CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT NOT" +
                        " NULL,time INTEGER NOT NULL,size INTEGER,currentSize INTEGER,etag TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS downloads");
        sQLiteDatabase.execSQL(
                "CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT NOT" +
                        " NULL,time INTEGER NOT NULL,size INTEGER,currentSize INTEGER,etag TEXT);");
    }
}
