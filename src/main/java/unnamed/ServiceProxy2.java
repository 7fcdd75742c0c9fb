package unnamed;

import android.os.IBinder;

public final class ServiceProxy2 extends BinderInterfaceBase implements ServiceInterface {
    /**
     * Passes binder, string and int unchanged to BinderInterfaceBase.
     */
    public ServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
