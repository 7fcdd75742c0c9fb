package unnamed;

import androidx.core.util.Pools;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;

import rx.SingleSubscriber;
import rx.functions.Action1;

/**
 * A pool of reusable objects (the served androidx SimplePool) holding at most maxSize. Built on a
 * tab and a snapshot request id, it is what the new thumbnail is handed to on the main thread: the
 * subscribers waiting for that request (Tab.fetchWithTimeout) get it, and the tab is shown anew.
 */
public class ObjectPool extends Pools.SimplePool<Object> implements Action1<Object> {
    public final int requestId;
    public final Tab tab;

    public ObjectPool(int maxSize) {
        super(maxSize);
        this.requestId = 0;
        this.tab = null;
    }

    public ObjectPool(int requestId, Tab tab) {
        super(1);
        this.requestId = requestId;
        this.tab = tab;
    }

    @Override
    public void call(Object thumbnail) {
        ArrayList waiters = (ArrayList) this.tab.extras.remove(this.requestId);
        if (waiters != null) {
            for (Object waiter : waiters.toArray()) {
                ((SingleSubscriber) waiter).onSuccess(thumbnail);
            }
            waiters.clear();
        }
        TabStateEvent event = new TabStateEvent();
        event.tab = this.tab;
        this.tab.eventBus.post(event);
    }
}
