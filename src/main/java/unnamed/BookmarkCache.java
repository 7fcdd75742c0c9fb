package unnamed;

import android.os.Handler;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * What the start pages show of bookmarks and most-visited sites: after a change, invalidate has
 * them refresh on the handler's thread.
 */
public final class BookmarkCache implements Runnable {
    public Handler handler;
    public boolean initialized;

    public void invalidate() {
        handler.post(this);
    }

    @Override
    public void run() {
        initialized = true;
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        bus.post(new BookmarksUpdatedEvent());
        bus.post(new MostVisitedUpdatedEvent());
    }
}
