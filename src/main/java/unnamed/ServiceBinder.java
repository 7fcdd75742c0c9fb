/*
 * Adapts Android's ServiceConnection to BindCallbacks: the connect callback forwards the binder,
 * and the disconnect callback forwards nothing. The component name the system passes is not used,
 * and context and componentName are only held for whoever owns this connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to one service component; passes connects and disconnects to its callbacks.
 */
public class ServiceBinder implements ServiceConnection {
    public final Context context;
    public final ComponentName componentName;
    public final BindCallbacks callbacks;

    public ServiceBinder(Context context, ComponentName componentName, BindCallbacks callbacks) {
        this.context = context;
        this.componentName = componentName;
        this.callbacks = callbacks;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.callbacks.onConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.callbacks.onDisconnected();
    }
}
