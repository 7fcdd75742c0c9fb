package unnamed;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Encodes objects as protobuf with the encoders registered for their class, falling back to
 * fallback for any other class. The library's ProtobufEncoder does the encoding.
 */
public final class SerializerTable {
    /** The datatransport library's own encoders of the client-metrics messages, by class. */
    public static final HashMap LIBRARY = new HashMap();

    static {
        AutoProtoEncoderDoNotUseEncoder.CONFIG.configure(new EncoderConfig() {
            @Override
            public EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {
                LIBRARY.put(type, encoder);
                return this;
            }

            @Override
            public EncoderConfig registerEncoder(Class type, ValueEncoder encoder) {
                LIBRARY.put(type, encoder);
                return this;
            }
        });
    }

    public final ProtobufEncoder encoder;

    public SerializerTable(Map objectEncoders, Map valueEncoders, FallbackSerializer fallback) {
        ProtobufEncoder.Builder builder = ProtobufEncoder.builder().registerFallbackEncoder(fallback);
        for (Object e : objectEncoders.entrySet()) {
            builder.registerEncoder((Class) ((Map.Entry) e).getKey(), (ObjectEncoder) ((Map.Entry) e).getValue());
        }
        for (Object e : valueEncoders.entrySet()) {
            builder.registerEncoder((Class) ((Map.Entry) e).getKey(), (ValueEncoder) ((Map.Entry) e).getValue());
        }
        this.encoder = builder.build();
    }

    public byte[] encode(Object value) {
        return this.encoder.encode(value);
    }
}
