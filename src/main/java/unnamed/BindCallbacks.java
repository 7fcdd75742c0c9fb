package unnamed;

import android.os.IBinder;

/**
 * Told when a bound service connects and disconnects.
 */
public interface BindCallbacks {
    void onConnected(IBinder service);

    void onDisconnected();
}
