package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The scheduled executors whose cancelled tasks ExecutorPurgeTask purges, each a key mapped to
 * itself.
 */
public final class ExecutorRegistry {
    public static final ConcurrentHashMap executors = new ConcurrentHashMap();
}
