package unnamed;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns rows of (log_source, reason, events_dropped_count) into client metrics: the counts are
 * grouped by log source in bySource, one LogSourceMetrics each is added to the builder's list
 * (target), and its label is the app namespace.
 */
public final class DroppedEventsParser {
    public final SqliteEventStore store;
    public final Map bySource;
    public final UploadHelper builder;

    public DroppedEventsParser(SqliteEventStore store, Map bySource, UploadHelper builder) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
    }

    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            List dropped = (List) this.bySource.get(cursor.getString(0));
            if (dropped == null) {
                dropped = new ArrayList();
                this.bySource.put(cursor.getString(0), dropped);
            }
            dropped.add(LogEventDropped.newBuilder().setReason(reasonOf(cursor.getInt(1)))
                    .setEventsDroppedCount(cursor.getLong(2)).build());
        }
        List sources = (List) this.builder.target;
        for (Object entry : this.bySource.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            sources.add(LogSourceMetrics.newBuilder().setLogSource((String) e.getKey())
                    .setLogEventDroppedList((List) e.getValue()).build());
        }
        return new EventMetrics(ClientMetrics.newBuilder().setLogSourceMetricsList(sources)
                .setAppNamespace((String) this.builder.label).build());
    }

    /** The reason stored under its protobuf number; unknown numbers give REASON_UNKNOWN. */
    public static LogEventDropped.Reason reasonOf(int number) {
        for (LogEventDropped.Reason reason : LogEventDropped.Reason.values()) {
            if (reason.getNumber() == number) {
                return reason;
            }
        }
        return LogEventDropped.Reason.REASON_UNKNOWN;
    }
}
