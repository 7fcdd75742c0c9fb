package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad service's session (the freemium build shows ads once connected): it keeps
 * only the schedule that ClientStateObserver reads; no ad is fetched or shown.
 */
public final class Session {
    public Activity activity;
    public long lastStartTime;
    public long cooldown = 60000L;
    public long interval = 300000L;
    public final SessionRunner runner = new SessionRunner(this);

    public final void restart(long newInterval) {
        runner.running = false;
        runner.start(newInterval);
    }
}
