package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a remote binder interface: the binder and the interface descriptor that each
 * call's parcel starts with.
 */
public abstract class BinderInterfaceBase implements IInterface {
    public final IBinder remoteBinder;
    public final String descriptor;
    public final int kind;

    public BinderInterfaceBase(IBinder remoteBinder, String descriptor, int kind) {
        this.remoteBinder = remoteBinder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.remoteBinder;
    }
}
