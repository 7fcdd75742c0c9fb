package unnamed;

import android.os.IBinder;

public final class ServiceProxy2 extends BinderProxyBase implements ServiceInterface {
    /**
     * Passes binder, string and int unchanged to BinderProxyBase.
     */
    public ServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
