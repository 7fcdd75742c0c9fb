package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * The datatransport library's protobuf encoder of GlobalMetrics.
 */
public final class GlobalMetricsSerializer {
    public static final ObjectEncoder INSTANCE = (ObjectEncoder) SerializerTable.LIBRARY.get(com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics.class);
}
