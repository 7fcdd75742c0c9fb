package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread messages of a MainHandlerHolder: a message carrying a Runnable runs it once no other
 * thread holds the holder's lock.
 */
public final class MainHandlerCallback implements Handler.Callback {
    public final int kind;
    public final MainHandlerHolder owner;

    public MainHandlerCallback(int kind, MainHandlerHolder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!(msg.obj instanceof Runnable)) {
            return false;
        }
        owner.sync();
        ((Runnable) msg.obj).run();
        return true;
    }
}
