package unnamed;

import android.os.Parcel;

/**
 * A named value with a kind; kinds 0 and 1 print their label, any other kind falls back to
 * Object's toString.
 */
public final class Posture /* implements ApiCall: left out with the SMS request below */ {
    public static final Posture VERTICAL = new Posture("VERTICAL", 0);
    public static final Posture HORIZONTAL = new Posture("HORIZONTAL", 0);
    public static final Posture FOLD = new Posture("FOLD", 1);
    public static final Posture HINGE = new Posture("HINGE", 1);
    public final int kind;
    public final String label;

    public Posture(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    /* Left out of the build: Play services' SMS user-consent request (kind 2). It runs on the
       services' internal client, service proxy, status callback stub and parcel helpers, which have
       no public equivalent (the public one is SmsRetrieverClient.startSmsUserConsent).
    // The options are not read; instances built this way have kind 2 and a null label.
    public Posture(RequestOptions options) {
        kind = 2;
        label = null;
    }

    @Override
    public void sendRequest(Object obj, Object taskObj) {
        com.google.android.gms.common.internal.a client = (SmsApiClient) obj;
        TaskSource task = (TaskSource) taskObj;
        SmsServiceProxy service = (SmsServiceProxy) client.q();
        SmsResultCallback callback = new SmsResultCallback(task, 0);
        Parcel parcel = Parcel.obtain();
        // The interface token goes first so the receiving service can check the parcel is meant
        // for it.
        parcel.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        parcel.writeString(label);
        int marker = ParcelHelper.marker;
        parcel.writeStrongBinder(callback);
        service.transact(parcel, 2);
    }
    */

    @Override
    public String toString() {
        switch (kind)  {
            case 0:
            case 1:
                return label;
            default:
                return super.toString();
        }
    }
}
