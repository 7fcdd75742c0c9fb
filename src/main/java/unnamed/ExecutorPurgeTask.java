/*
 * Walks the executors kept as keys in ExecutorRegistry.executors, purging live ones and dropping
 * those already shut down.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorPurgeTask implements Runnable {
    @Override
    public final void run() {
        try {
            AbstractMap executors = (AbstractMap) ExecutorRegistry.executors;
            for (Iterator iterator = executors.keySet().iterator(); iterator.hasNext(); ) {
                ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) iterator.next();
                if (!executor.isShutdown()) {
                    // purge drops cancelled tasks from the executor's queue; iterator.remove lets
                    // the map shrink during the loop.
                    executor.purge();
                } else {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            // Any throwable goes to DrawableUtils.throwIfFatal and then FeatureFlags.onError, and
            // executors not yet visited are skipped in that run.
            DrawableUtils.throwIfFatal(e);
            FeatureFlags.onError(e);
        }
    }
}
