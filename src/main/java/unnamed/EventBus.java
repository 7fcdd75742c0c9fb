package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * One bus per activity. Registered objects get each posted event in their @EventSubscriber methods
 * whose parameter type accepts it, on the posting thread.
 */
public final class EventBus {
    public static final SimpleArrayMap registry = new SimpleArrayMap();

    private final ArrayList<Object> subscribers = new ArrayList<>();

    /** Where delivery problems off the posting thread are reported (QueueDrainer). */
    public final Logger logger = Logger.getLogger("EventBus");

    /** The activity that a context belongs to, or the context itself when it has none. */
    public static Object keyFor(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null) {
                break;
            }
            c = base;
        }
        return c instanceof Activity ? c : context;
    }

    public static synchronized EventBus get(Context context) {
        Object key = keyFor(context);
        EventBus bus = (EventBus) registry.get(key);
        if (bus == null) {
            bus = new EventBus();
            registry.put(key, bus);
        }
        return bus;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        Object[] targets;
        synchronized (this) {
            targets = subscribers.toArray();
        }
        for (Object target : targets) {
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(event) && method.isAnnotationPresent(EventSubscriber.class)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }

    /** Delivers an event that waited in a PostQueue. */
    public void deliver(QueuedPost post) {
        post(post.event);
    }
}
