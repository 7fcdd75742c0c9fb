/*
 * Stores reading-list entries in an SQLite table named reading_list, one row per URL as written by
 * saveReadingItem. onCreate creates the table, and the constructor passes its arguments straight
 * to SQLiteOpenHelper.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReadingListDbHelper extends SQLiteOpenHelper {
    /**
     * Inserts or updates by URL. The title, time and read flag (1 or 0) are written in both cases,
     * the URL only on insert. Saving an existing URL with read true therefore overwrites the title
     * and time of the first matching row and sets its read column to 1.
     */
    public final void saveReadingItem(long j, String str, String str2, boolean z) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.query("reading_list", new String[]{"_id"}, "url=?", new String[]{str2}, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", str);
        contentValues.put("time", Long.valueOf(j));
        contentValues.put("read", Integer.valueOf(z ? 1 : 0));
        if (cursor.getCount() == 0) {
            contentValues.put("url", str2);
            writableDatabase.insert("reading_list", null, contentValues);
        } else {
            // A new cursor sits before the first row, so one moveToNext reaches the first match;
            // any other rows with the same URL are left unchanged.
            cursor.moveToNext();
            writableDatabase.update("reading_list", contentValues, "_id=?", new String[]{String.valueOf(cursor.getInt(0))});
        }
        cursor.close();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE reading_list (_id INTEGER PRIMARY KEY,title TEXT,url TEXT,time LONG,read INTEGER DEFAULT 0);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
    }

    public ReadingListDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
