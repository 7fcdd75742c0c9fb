package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * The datatransport library's protobuf encoder of ProtoEncoderDoNotUse (the message holding ClientMetrics).
 */
public final class RegistrySerializer {
    public static final ObjectEncoder INSTANCE = (ObjectEncoder) SerializerTable.LIBRARY.get(com.google.android.datatransport.runtime.ProtoEncoderDoNotUse.class);
}
