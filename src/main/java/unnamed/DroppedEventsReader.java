/*
 * Keeps one object and uses it in two ways, depending on which interface method is called: execute
 * casts it to SqliteEventStore and reads every dropped-event row inside a transaction, while
 * onTouchExplorationStateChanged casts it to SearchBar. The constructor argument must match the
 * callback that is later invoked, or the cast throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.search.SearchBar;

import java.util.HashMap;

public final class DroppedEventsReader implements SynchronizationGuard.CriticalSection, TouchExplorationListener {
    public final Object source;
    
    @Override
    public Object execute() {
        
        SqliteEventStore reader = (SqliteEventStore) (EventStore) this.source;
        int e = EventMetrics.sCount;
        UploadHelper helper = new UploadHelper(1);
        
        EventMetrics object;
        HashMap map = new HashMap();
        SQLiteDatabase database = reader.getDatabase();
        database.beginTransaction();
        try {
            object = (EventMetrics) SqliteEventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                    new DroppedEventsParser(reader, map, helper));
            database.setTransactionSuccessful();
        } finally {
            // This runs even if the query or the parser throws, so the transaction always ends; it
            // commits only when setTransactionSuccessful was reached and otherwise rolls back.
            database.endTransaction();
        }
        return object;
    }
    
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        ((SearchBar) this.source).setFocusableInTouchMode(enabled);
    }
    
    public DroppedEventsReader(Object dbClientHelper) {
        this.source = dbClientHelper;
    }
    
}
