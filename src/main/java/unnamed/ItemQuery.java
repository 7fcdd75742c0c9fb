/*
 * Runs one SQL join of transport contexts against events and returns an ArrayList of WorkItem, one
 * for each distinct backend, priority and extras row.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;

/**
 * Loads the transport contexts that still have stored events, each once.
 */
public final class ItemQuery {
    public Object apply(SQLiteDatabase db) {
        ArrayList items = new ArrayList();
        // DISTINCT collapses the repeated rows the join yields when a context has several events.
        // A context with no events yields no row.
        Cursor cursor = db.rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras FROM transport_contexts AS t,"
                + " events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            while (cursor.moveToNext()) {
                items.add(new WorkItem(cursor.getString(0), PriorityMapping.valueOf(cursor.getInt(1)), cursor.getBlob(2)));
            }
        } finally {
            // The cursor is closed in finally even if building a row's item throws.
            cursor.close();
        }
        return items;
    }
}
