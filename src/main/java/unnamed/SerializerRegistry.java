package unnamed;

import java.util.HashMap;

/**
 * Holds the serializer table for the record types registered below.
 */
public abstract class SerializerRegistry {

    public static final SerializerTable REGISTRY;

    static {
        // Each record type maps to its serializer. The remove calls keep a type from having both a
        // serializer and a module builder, and here they act on an empty map.
        HashMap serializers = new HashMap();
        HashMap serializersModuleBuilders = new HashMap();
        FallbackSerializer fallback = Constants.fallbackSerializer;

        serializers.put(SerializerRegistry.class, RegistrySerializer.INSTANCE);
        serializersModuleBuilders.remove(SerializerRegistry.class);
        serializers.put(ClientMetricsRecord.class, ClientMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(ClientMetricsRecord.class);
        serializers.put(TimeWindowRecord.class, TimeWindowSerializer.INSTANCE);
        serializersModuleBuilders.remove(TimeWindowRecord.class);
        serializers.put(LogSourceMetricsRecord.class, LogSourceMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(LogSourceMetricsRecord.class);
        serializers.put(DroppedLogEventRecord.class, DroppedLogEventSerializer.INSTANCE);
        serializersModuleBuilders.remove(DroppedLogEventRecord.class);
        serializers.put(GlobalMetricsRecord.class, GlobalMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(GlobalMetricsRecord.class);
        serializers.put(StorageMetricsRecord.class, StorageMetricsSerializer.INSTANCE);
        serializersModuleBuilders.remove(StorageMetricsRecord.class);
        // Both maps are copied into the table, so later changes to the local maps would not reach
        // it.
        REGISTRY = new SerializerTable(new HashMap(serializers), new HashMap(serializersModuleBuilders), fallback);
    }
}
