/*
 * Client-side binder proxy that sends a view wrapper and a parcelable options object to a remote
 * service as transaction code 2. It turns the binder in the reply into an object-wrapper
 * interface. A same-process implementation is used when queryLocalInterface finds one; otherwise
 * the remote binder is wrapped in a RemoteObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

public final class ObjectWrapperProxy
        extends BinderInterfaceBase {

    public final ServiceInterface createViewWrapper(ObjectWrapperBinder view, zax options)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeStrongBinder(view);
        // The 1 marks a non-null parcelable, the AIDL convention the remote reader expects before
        // the object's fields.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        // The request parcel is recycled on every path. The reply is recycled early only when a
        // RuntimeException propagates, because on success it is still read below.
        try {
            remoteBinder.transact(2, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply before the
            // result is read.
            reply.readException();
        } catch (RuntimeException re) {
            reply.recycle();
            throw re;
        } finally {
            data.recycle();
        }
        IBinder remote = reply.readStrongBinder();
        ServiceInterface localInterface;
        if (remote == null) {
            localInterface = null;
        } else {
            // queryLocalInterface returns an implementation only when the binder lives in this
            // process and was registered under that descriptor.
            IInterface queried = remote.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queried instanceof ServiceInterface) {
                localInterface = (ServiceInterface) queried;
            } else {
                localInterface = new RemoteObjectWrapper(remote, "com.google.android.gms.dynamic.IObjectWrapper", 2);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return localInterface;
    }
    public ObjectWrapperProxy(final IBinder remote, final String descriptor, final int service) {
        super(remote, descriptor, service);
    }

}
