package unnamed;

import android.os.Handler;

import com.fenvoro.tab.TabManager;

/**
 * Runs a tab manager's memory check once it is due (TabManager.scheduleTrim posts it), and asks for
 * one when the browser client connects, since pages then load again.
 */
public final class MemoryTrimmer implements Runnable, ConnectionObserver {
    public TabManager manager;
    public Handler handler;
    public boolean scheduled;

    @Override
    public void run() {
        this.scheduled = false;
        this.manager.updateMemoryState(true);
    }

    @Override
    public void onItemsChanged() {
        this.manager.scheduleTrim();
    }

    @Override
    public void onItemInserted(int state) {
    }

    @Override
    public void onItemRemoved(int error) {
    }
}
