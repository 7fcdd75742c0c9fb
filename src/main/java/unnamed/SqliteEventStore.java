package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the datatransport event database (transport_contexts, events, log_event_dropped; the
 * library's schema) that the caller has opened.
 */
public final class SqliteEventStore implements EventStore, ItemStore {
    public final SQLiteDatabase database;

    public SqliteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /** Runs the parser over every row, and closes the cursor even when the parser throws. */
    public static Object readCursor(Cursor cursor, DroppedEventsParser parser) {
        try {
            return parser.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the query in one transaction. */
    @Override
    public Object query(ItemQuery query) {
        this.database.beginTransaction();
        try {
            Object result = query.apply(this.database);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }
}
