package unnamed;

/**
 * Stand-in for the ad service's session runner: start() records the run and its interval; no ad
 * is fetched or shown.
 */
public final class SessionRunner {
    public final Session session;
    public boolean running;
    public long interval;

    public SessionRunner(Session session) {
        this.session = session;
    }

    public final void start(long newInterval) {
        running = true;
        interval = newInterval;
        session.lastStartTime = System.currentTimeMillis();
    }
}
