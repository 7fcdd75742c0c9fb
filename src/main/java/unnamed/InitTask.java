package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Work handed to the I/O scheduler, by kind. 0: the bookmark controller's database is opened and
 * the start pages refresh from it. 1: a history write task (any Runnable) runs.
 */
public final class InitTask implements Runnable {
    public final int kind;
    public final Object target;

    public InitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            DownloadController controller = (DownloadController) target;
            ((SQLiteOpenHelper) controller.second).getWritableDatabase();
            ((BookmarkCache) controller.third).invalidate();
        } else {
            ((Runnable) target).run();
        }
    }
}
