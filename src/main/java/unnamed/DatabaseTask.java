package unnamed;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Records a visit in the history (AppHelper.dbHelper): a URL alone adds a visit unless it is the
 * newest visit already (the load and the engine both report it); with a title, the newest visit of
 * that URL gets the title (a visit is added when there is none).
 */
public final class DatabaseTask implements Runnable {
    public final String url;
    public final String title;

    public DatabaseTask(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", this.url);
        synchronized (AppHelper.dbHelper) {
            if (this.title != null) {
                values.put("title", this.title);
                if (db.update("histories", values, "_id = (SELECT MAX(_id) FROM histories WHERE url = ?)",
                        new String[]{this.url}) > 0) {
                    return;
                }
            } else if (DatabaseUtils.queryNumEntries(db, "histories",
                    "_id = (SELECT MAX(_id) FROM histories) AND url = ?", new String[]{this.url}) > 0) {
                return;
            }
            db.insert("histories", null, values);
        }
    }
}
