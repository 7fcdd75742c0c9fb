package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * The datatransport library's protobuf encoder of LogEventDropped.
 */
public final class DroppedLogEventSerializer {
    public static final ObjectEncoder INSTANCE = (ObjectEncoder) SerializerTable.LIBRARY.get(com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.class);
}
