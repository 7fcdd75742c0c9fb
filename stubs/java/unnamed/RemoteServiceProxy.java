// Stand-in for the Play Billing library's binder proxy of the billing service (not served):
// it writes the service's descriptor and transacts, as any binder proxy does.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends BinderInterfaceBase implements RemoteService {
    public RemoteServiceProxy(IBinder remote) {
        super(remote, "com.android.vending.billing.IInAppBillingService", 0);
    }

    public Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** The reply of transaction code; the request is recycled. */
    public Parcel transactAndReadReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remoteBinder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
