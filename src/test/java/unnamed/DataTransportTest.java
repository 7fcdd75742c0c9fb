/*
 * Robolectric tests for event-transport code built on the datatransport runtime and Firebase
 * encoders. Each store test uses a fresh in-memory SQLite database, and a recording WorkScheduler
 * turns every scheduling call into a string. The tests cover reading dropped-event counts into
 * ClientMetrics, scheduling only the contexts that have stored events, and delayed retries that
 * raise the attempt number. They also cover registry encoding that matches the library, protobuf
 * field tags, and content-based equality of value objects.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTransportTest {
    /**
     * Each call appends "backend/priority#attempt" so that whole scheduling runs can be compared
     * as lists.
     */
    private final List<String> scheduled = new ArrayList<>();
    private final WorkScheduler scheduler = new WorkScheduler() {
        @Override
        public void schedule(TransportContext context, int attempt) {
            // The two-argument form forwards with force set to false, so both overloads record
            // into the same list.
            schedule(context, attempt, false);
        }

        @Override
        public void schedule(TransportContext context, int attempt, boolean force) {
            scheduled.add(context.getBackendName() + "/" + context.getPriority() + "#" + attempt);
        }
    };

    private static SqliteEventStore store() {
        // create(null) opens an in-memory database with no cursor factory, so every call starts
        // empty. Only the three tables these tests fill are created.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras BLOB)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        return new SqliteEventStore(db);
    }

    @Test
    public void droppedEventsAreGroupedByLogSource() {
        SqliteEventStore store = store();
        // Two rows belong to source 'a'. The asserts map reason 3 to PAYLOAD_TOO_BIG, 6 to
        // SERVER_ERROR and 2 to CACHE_FULL, and expect a source's rows to keep their insertion
        // order.
        store.database.execSQL("INSERT INTO log_event_dropped VALUES ('a', 3, 5), ('b', 2, 1), ('a', 6, 7)");
        // execute returns a plain object, so it is cast to EventMetrics to reach the metrics.
        ClientMetrics metrics = ((EventMetrics) new DroppedEventsReader(store).execute()).metrics;
        assertEquals(2, metrics.getLogSourceMetricsList().size());
        // The order of sources is not fixed by the asserts, so each one is checked by its name.
        for (LogSourceMetrics source : metrics.getLogSourceMetricsList()) {
            List<LogEventDropped> dropped = source.getLogEventDroppedList();
            if (source.getLogSource().equals("a")) {
                assertEquals(LogEventDropped.Reason.PAYLOAD_TOO_BIG, dropped.get(0).getReason());
                assertEquals(7, dropped.get(1).getEventsDroppedCount());
                assertEquals(LogEventDropped.Reason.SERVER_ERROR, dropped.get(1).getReason());
            } else {
                assertEquals(LogEventDropped.Reason.CACHE_FULL, dropped.get(0).getReason());
            }
        }
    }

    @Test
    public void contextsWithStoredEventsAreScheduledOnceAndRetriesComeLater() {
        SqliteEventStore store = store();
        // Priorities 0, 1 and 2 appear as DEFAULT, VERY_LOW and HIGHEST. Only contexts 1 and 3
        // have events, so 'idle' is never scheduled, and context 1 is scheduled once even though
        // it has two events.
        store.database.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'idle', 1, NULL), (3, 'fast', 2, NULL)");
        store.database.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (3)");
        new SheetDragTask(new ItemRescheduler(store, this.scheduler)).execute();
        // Sorted because the order in which contexts are scheduled is not asserted.
        Collections.sort(this.scheduled);
        assertEquals(List.of("cct/DEFAULT#1", "fast/HIGHEST#1"), this.scheduled);

        this.scheduled.clear();
        // A retry given attempt 2 schedules the same backend and priority at attempt 3.
        new DelayedRetry(new ItemProcessor(this.scheduler), new WorkItem("cct", Priority.HIGHEST, null), 2).execute();
        assertEquals(List.of("cct/HIGHEST#3"), this.scheduled);
    }

    @Test
    public void registryEncodesMetricsAsTheLibraryDoesAndRefusesOtherTypes() {
        ClientMetrics metrics = ClientMetrics.newBuilder().setAppNamespace("app").addLogSourceMetrics(
                LogSourceMetrics.newBuilder().setLogSource("s").addLogEventDropped(LogEventDropped.newBuilder()
                        .setEventsDroppedCount(4).setReason(LogEventDropped.Reason.CACHE_FULL).build()).build()).build();
        // The registry's bytes must equal the library's own toByteArray output. Any type it does
        // not know raises EncodingException.
        assertArrayEquals(metrics.toByteArray(), SerializerRegistry.REGISTRY.encode(metrics));
        assertThrows(EncodingException.class, () -> SerializerRegistry.REGISTRY.encode(new Object()));
    }

    @Test
    public void protobufTagNumbersAnEncodedField() {
        // The ProtobufTag property supplies the field number that ProtobufEncoder writes into the
        // key.
        FieldDescriptor field = FieldDescriptor.builder("count").withProperty(new ProtobufTag(3)).build();
        ProtobufEncoder encoder = ProtobufEncoder.builder()
                .registerEncoder(Integer.class, (Integer value, com.google.firebase.encoders.ObjectEncoderContext ctx) -> ctx.add(field, value.intValue()))
                .build();
        // Field 3, varint: key (3 << 3) = 24, then 5.
        assertArrayEquals(new byte[]{24, 5}, encoder.encode(5));
        // Tags with the same number compare equal.
        assertEquals(new ProtobufTag(3), new ProtobufTag(3));
    }

    @Test
    public void valueObjectsCompareByContent() {
        LogEvent a = new LogEvent(1L, 7, 2L, new byte[]{1, 2}, null, 3600L, new ConnectionInfoImpl(1, 0));
        LogEvent b = new LogEvent(1L, 7, 2L, new byte[]{1, 2}, null, 3600L, new ConnectionInfoImpl(1, 0));
        // Byte-array payloads are compared by content: equal bytes give equal objects and hash
        // codes, and changing one byte breaks equality.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new LogEvent(1L, 7, 2L, new byte[]{1, 3}, null, 3600L, new ConnectionInfoImpl(1, 0)));
        // The id sets are compared as sets, so insertion order does not matter.
        assertEquals(new ConfigValue(1, 2, new java.util.HashSet<>(List.of(1, 2))), new ConfigValue(1, 2, new java.util.HashSet<>(List.of(2, 1))));
    }
}
