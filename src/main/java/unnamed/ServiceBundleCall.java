/*
 * Callable that makes one binder call to a remote service and returns the Bundle the service
 * replies with. The constructor captures the arguments. call() writes the API version, the calling
 * package name, sku, type, a null string and the extras Bundle, sends them as transaction code 8,
 * and reads back a typed Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceBundleCall
        implements Callable<Bundle> {

    public final ServiceClient service;

    public final int apiVersion;

    public final String sku;

    public final String type;

    public final Bundle extras;

    public ServiceBundleCall(ServiceClient service, int apiVersion,
            String sku, String type, ResponseListener ignored, Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Bundle call()
            throws RemoteException {
        ServiceClient client = this.service;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        RemoteService remoteService = client.remoteService;
        String packageName = client.context.getPackageName();
        // The cast needs client.remoteService to be a RemoteServiceProxy; any other implementation
        // throws ClassCastException.
        RemoteServiceProxy remote = (RemoteServiceProxy) remoteService;
        Parcel data = remote.obtainRequest();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        data.writeString(null);
        // The 1 marks a non-null parcelable ahead of the extras fields, so extras must not be
        // null.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        Parcel reply = remote.transactAndReadReply(data, 8);
        // readTypedObject reads the presence flag itself and returns null when none was written.
        // The reply is recycled only after the Bundle has been built from it.
        Bundle bundle = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
