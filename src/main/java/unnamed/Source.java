package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A protobuf-lite message. dynamicMethod(n) answers the runtime's requests by number: 1 and 2 the
 * memoized initialized flag, 3 the message info, 4 a new mutable instance, 5 a new builder, 6 the
 * default instance, 7 the parser.
 */
public abstract class Source {
    /** The default instance of each message class, registered when the class loads. */
    public static final Map defaultInstances = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class type, Source defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method);
}
