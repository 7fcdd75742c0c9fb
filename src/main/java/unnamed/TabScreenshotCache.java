/*
 * Stores screenshots as files in the tab_screenshots directory, each named by an int with a
 * leading dot when the boolean is true. Load and delete run on the IO scheduler of RxSchedulers,
 * and save subscribes to the stream from saveBitmap. Creating an instance deletes every dot-named
 * file already in the directory, so files saved with the flag set do not carry over into a new
 * instance.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;

import rx.Completable;
import rx.Single;

public class TabScreenshotCache extends FileCache {
    public static final int DEFAULT_KIND = 0;
    /** The tabs' thumbnails, shown by the tab gallery. */
    public static final TabScreenshotCache instance = new TabScreenshotCache();

    public TabScreenshotCache() {
        super("tab_screenshots");
        File file = (File) this.directory;
        // listFiles returns null when the directory does not exist or cannot be read, and in that
        // case nothing is deleted.
        if (file.listFiles() != null) {
            for (File file2 : file.listFiles()) {
                if (file2.getName().startsWith(".")) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Example: 12 with z false gives "12", and with z true gives ".12".
     */
    public static String buildFileName(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append(z ? "." : "");
        sb.append(i);
        return sb.toString();
    }

    public Single loadAsync(int i, boolean z) {
        String fileName = buildFileName(i, z);
        return new AsyncResult(new LoadTask(this, fileName)).subscribeOn(RxSchedulers.getInstance().ioScheduler);
    }

    public void deleteAsync(int i, boolean z) {
        String fileName = buildFileName(i, z);
        Completable.fromCallable(new DeleteTask(this, fileName)).subscribeOn(RxSchedulers.getInstance().ioScheduler).subscribe();
    }

    /** Deletes every stored screenshot. */
    public void clear() {
        LemonUtilities.clearDirectory(this.directory);
    }

    public void saveAsync(int i, boolean z, Bitmap bitmap) {
        saveBitmap(buildFileName(i, z), bitmap, z).subscribe();
    }
}
