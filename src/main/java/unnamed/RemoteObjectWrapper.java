package unnamed;

import android.os.IBinder;

/**
 * An object wrapper that lives in another process, reached through its binder.
 */
public final class RemoteObjectWrapper extends BinderInterfaceBase implements ServiceInterface {
    public RemoteObjectWrapper(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
