/*
 * Builds one SerializerTable at class load: a serializer instance is registered for this class and
 * six transport metrics types, and the table gets copies of the serializer map, the module-builder
 * map and the shared fallback.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.HashMap;

/**
 * Holds the serializer table for the record types registered below.
 */
public abstract class SerializerRegistry {

    /**
     * Assigned once in the static block below and shared by all callers.
     */
    public static final SerializerTable REGISTRY;

    static {
        HashMap serializers = new HashMap();
        HashMap serializersModuleBuilders = new HashMap();
        FallbackSerializer fallback = Constants.fallbackSerializer;

        serializers.put(SerializerRegistry.class, RegistrySerializer.INSTANCE);
        // Each remove clears any builder entry for the class just given a serializer, so a class
        // maps to a serializer rather than a builder; since this map starts empty and only
        // shrinks, it reaches the table empty.
        serializersModuleBuilders.remove(SerializerRegistry.class);
        serializers.put(ClientMetrics.class, ClientMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(ClientMetrics.class);
        serializers.put(TimeWindow.class, TimeWindowSerializer.INSTANCE);
        serializersModuleBuilders.remove(TimeWindow.class);
        serializers.put(LogSourceMetrics.class, LogSourceMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(LogSourceMetrics.class);
        serializers.put(LogEventDropped.class, DroppedLogEventSerializer.INSTANCE);
        serializersModuleBuilders.remove(LogEventDropped.class);
        serializers.put(GlobalMetrics.class, GlobalMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(GlobalMetrics.class);
        serializers.put(StorageMetrics.class, StorageMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(StorageMetrics.class);
        // The copies keep later changes to the local maps out of the table.
        REGISTRY = new SerializerTable(new HashMap(serializers), new HashMap(serializersModuleBuilders), fallback);
    }
}
