package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Window actions asked for while an event is being handled (open a link, a new tab, print,
 * help): they run in order right after it, on the handler, or at once when flushed.
 */
public final class ActionQueue implements Runnable {
    public final Handler handler;
    public final ArrayList<Runnable> actions = new ArrayList<>();

    public ActionQueue(Handler handler) {
        this.handler = handler;
    }

    public final void enqueue(Runnable action) {
        actions.add(action);
        handler.post(this);
    }

    public final void flush() {
        while (!actions.isEmpty()) {
            actions.remove(0).run();
        }
    }

    @Override
    public final void run() {
        flush();
    }
}
