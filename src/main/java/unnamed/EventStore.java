package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A store of transport events kept in a database.
 */
public interface EventStore {
    SQLiteDatabase getDatabase();
}
