/*
 * Checks two IPC helpers inside one process. A Binder subclass answers the proxy's transaction by
 * reading back the interface token, view binder and options the proxy writes, so the test can
 * check both the request layout and how the reply binder is unwrapped. A MessageDispatcher is then
 * fed reply Messages whose arg1 names an entry in a MessengerConnection's pending map, completing
 * that request with data or an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesTest {
    /**
     * Interface token the proxy must write first; enforceInterface in onTransact throws if a
     * different token arrives.
     */
    private static final String CREATOR = "com.google.android.gms.common.internal.ISignInButtonCreator";

    /** A button creator that reads the request and answers with the binder it is told to. */
    static final class Creator extends Binder {
        /**
         * Binder to reply with; when null the creator echoes the caller's own view binder back.
         */
        IBinder answer;
        /**
         * Field value read from the options that came through the parcel, so the test can confirm
         * they arrived intact.
         */
        int size;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(CREATOR);
            IBinder view = data.readStrongBinder();
            // A 1 is written ahead of a non-null Parcelable, so the options follow this marker.
            assertEquals(1, data.readInt());
            zax options = zax.CREATOR.createFromParcel(data);
            this.size = ReflectionHelpers.getField(options, "zab");
            reply.writeNoException();
            reply.writeStrongBinder(this.answer != null ? this.answer : view);
            // Only transaction code 2 is reported as handled, so a proxy using another code sees
            // the call fail.
            return code == 2;
        }
    }

    @Test
    public void createViewWrapperSendsTheViewAndOptionsAndUnwrapsTheAnswer() throws Exception {
        zax options = ReflectionHelpers.callConstructor(zax.class, ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 2), ClassParameter.from(Scope[].class, null));
        Creator creator = new Creator();
        ObjectWrapperProxy proxy = new ObjectWrapperProxy(creator, CREATOR, 0);
        ObjectWrapperBinder view = new ObjectWrapperBinder("button");

        // An echoed local ObjectWrapperBinder comes back as the very same object rather than a
        // wrapper.
        assertSame(view, proxy.createViewWrapper(view, options));
        assertEquals(1, creator.size);

        Binder remote = new Binder();
        creator.answer = remote;
        ServiceInterface answer = proxy.createViewWrapper(view, options);
        // A binder that is not the caller's own is wrapped in RemoteObjectWrapper, whose asBinder
        // returns it unchanged.
        assertTrue(answer instanceof RemoteObjectWrapper);
        assertSame(remote, answer.asBinder());
    }

    @Test
    public void messengerReplyFinishesItsRequestOnce() {
        MessengerConnection connection = new MessengerConnection();
        PendingRequest request = new PendingRequest(7);
        PendingRequest unsupported = new PendingRequest(8);
        connection.pendingRequests.put(7, request);
        connection.pendingRequests.put(8, unsupported);
        MessageDispatcher dispatcher = new MessageDispatcher(2, connection);

        Bundle data = new Bundle();
        data.putString("token", "abc");
        // arg1 7 selects the pending request with id 7; its payload travels under the "data" key
        // of the message bundle.
        Message reply = Message.obtain(null, 0, 7, 0);
        reply.getData().putBundle("data", data);
        assertTrue(dispatcher.handleMessage(reply));
        assertEquals("abc", request.resultSource.getTask().getResult().getString("token"));
        // A second reply for an id that is already finished is still reported as handled rather
        // than throwing.
        assertTrue(dispatcher.handleMessage(Message.obtain(reply)));

        Message refusal = Message.obtain(null, 0, 8, 0);
        refusal.getData().putBoolean("unsupported", true);
        dispatcher.handleMessage(refusal);
        // A reply flagged "unsupported" fails its request with a RequestException carrying
        // errorCode 4.
        assertEquals(4, ((RequestException) unsupported.resultSource.getTask().getException()).errorCode);
        // After both pending requests are finished, the connection reports idle.
        assertTrue(connection.idle);
    }
}
