/*
 * Passes the context, component name and callbacks unchanged to ServiceBinder and adds no behavior
 * of its own.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class CustomTabsClientSession extends ServiceBinder {
    public CustomTabsClientSession(Context context, ComponentName componentName, BindCallbacks callbacks) {
        super(context, componentName, callbacks);
    }
}
