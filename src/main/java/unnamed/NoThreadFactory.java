/*
 * Thread factory that refuses every request by throwing an AssertionError.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NoThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        throw new AssertionError("No threads allowed.");
    }
}
