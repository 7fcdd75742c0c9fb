package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * The datatransport library's protobuf encoder of TimeWindow.
 */
public final class TimeWindowSerializer {
    public static final ObjectEncoder INSTANCE = (ObjectEncoder) SerializerTable.LIBRARY.get(com.google.android.datatransport.runtime.firebase.transport.TimeWindow.class);
}
