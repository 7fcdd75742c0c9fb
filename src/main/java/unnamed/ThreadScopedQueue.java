/*
 * Per-queue state: a static ThreadLocal slot, a SimpleArrayMap, a pending list, a callback and a
 * running flag. The constructor starts the queue not running.
 */
package unnamed;

import java.util.ArrayList;

public final class ThreadScopedQueue {

  public static final ThreadLocal currentQueue = new ThreadLocal();

  public final SimpleArrayMap lock = new SimpleArrayMap();

  public final ArrayList pending = new ArrayList();

  public final RouteDatabase handler;

  public Protocol callback;

  public boolean running;

  public ThreadScopedQueue() {
    this.running = false;
    // Builds a RouteDatabase from 1 and this queue.
    this.handler = new RouteDatabase(1, this);
  }
}
