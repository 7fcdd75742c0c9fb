/*
 * Background task that reads this process's memory statistics and compares total PSS with 80% of
 * the tab manager's memoryUsage value. When usage is above that threshold, it posts a
 * MultiTaskRunnable to the tab manager's handler, so the follow-up work runs on that handler's
 * thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Debug;

import com.fenvoro.tab.TabManager;

public final class MemoryCheckTask extends AsyncTask<Void, Void, Void> {
    public final TabManager tabManager;

    public MemoryCheckTask(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public final Void doInBackground(Void... params) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        // getMemoryInfo fills the passed object in place, and getTotalPss reports kilobytes.
        Debug.getMemoryInfo(info);
        TabManager tabManager = this.tabManager;
        // Notify when the process uses more than 80% of the limit
        if (info.getTotalPss() > tabManager.memoryUsage * 0.8) {
            // The work is posted instead of run here because doInBackground runs on a worker
            // thread, not the handler's thread.
            tabManager.handler.post(new MultiTaskRunnable(17, this));
        }
        return null;
    }
}
