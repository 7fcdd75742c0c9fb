package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * histories.db: one row per visit (AppHelper.dbHelper). COLUMNS is what history queries return:
 * id, title, url, and the visit time in seconds (the unit history paging compares with).
 */
public final class HistoryColumns extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"_id", "title", "url",
            "CAST(strftime('%s', created_at) AS INTEGER) AS time"};

    public HistoryColumns(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE histories (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL, "
                + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE INDEX histories_created_at ON histories (created_at)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
