/*
 * Waits for the browser client to exist and connect, then starts or restarts the current session's
 * runner. attachObserver registers for connection-state changes and schedules itself again one
 * second later while the client instance is missing. onItemInserted calls startWhenReady on a
 * change into state 2, and startWhenReady schedules a retry each second until the client is
 * connected. handler must be set before either method runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;

import java.util.Objects;

public final class ClientStateObserver implements ConnectionObserver {
    public Activity activity;
    public static ClientStateObserver instance;

    public Handler handler;

    public int state;

    public final void attachObserver() {
        BrowserClient client = BrowserClient.instance;
        if (client == null) {
            // While the client is missing, this posts a ScheduledCallback of kind 10 for one
            // second later and returns without registering.
            handler.postDelayed(new ScheduledCallback(10, this), 1000);
            return;
        }

        client.tabListeners.addObserver(this);
        // Sends the current connection state through the same change path, so a client already in
        // state 2 starts the session at once.
        onItemInserted(BrowserClient.instance.connectionState);
        int connectionSubState = BrowserClient.instance.connectionError;
    }

    public final void startWhenReady(Activity activity) {
        BrowserClient client = BrowserClient.instance;
        if (client == null || !client.isConnected()) {
            // Retry once the browser client is ready.
            handler.postDelayed(new PendingCall(this, activity, 3, false), 1000);
            return;
        }

        this.activity = activity;
        Session session = Sessions.current;
        session.getClass();
        Objects.toString(activity);
        Objects.toString(session.activity);
        boolean running = session.runner.running;
        // Returns while still inside the cooldown after the last start; for example, lastStartTime
        // 5000 and cooldown 2000 skip any call before 7000 ms.
        if (System.currentTimeMillis() < session.lastStartTime + session.cooldown) {
            return;
        }

        // A null activity falls back to the one the session already stores, and with neither
        // nothing starts.
        if (activity != null) {
            session.activity = activity;
        } else if (session.activity == null) {
            return;
        }

        // A runner that is already running is restarted with the session interval rather than
        // started a second time.
        if (session.runner.running) {
            session.restart(session.interval);
            return;
        }

        SessionRunner runner = session.runner;
        runner.start(session.interval);
    }

    @Override
    public final void onItemInserted(int newState) {
        if (state == newState) {
            return;
        }

        // Only a transition into state 2 starts the session, since a repeated 2 has already
        // returned above.
        if (newState == 2) {
            startWhenReady(activity);
        }
        // The new state is stored only after startWhenReady returns.
        state = newState;
    }

    @Override
    public final void onItemRemoved(int index) {

    }

    @Override
    public final void onItemsChanged() {

    }
}
