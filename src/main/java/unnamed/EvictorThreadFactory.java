/*
 * Wraps another ThreadFactory and appends " (Evictor)" to the name of each thread it creates, so
 * pool-1-thread-1 becomes "pool-1-thread-1 (Evictor)".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class EvictorThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public EvictorThreadFactory(ThreadFactory factory) {
        this.delegate = factory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(runnable);
        newThread.setName(newThread.getName() + " (Evictor)");
        return newThread;
    }
}
