package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Screenshots saved with z set get names starting with a dot. They are deleted whenever the cache
 * is built, so they last only until the next construction.
 */
public class TabScreenshotCache extends FileCache {
    public static final int DEFAULT_KIND = 0;

    public TabScreenshotCache() {
        super("tab_screenshots");
        File file = (File) this.directory;
        // listFiles returns null when the directory is missing or unreadable.
        if (file.listFiles() != null) {
            for (File file2 : file.listFiles()) {
                if (file2.getName().startsWith(".")) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * E.g. 5 with z gives ".5"; without z it gives "5".
     */
    public static String buildFileName(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append(z ? "." : "");
        sb.append(i);
        return sb.toString();
    }

    public Single loadAsync(int i, boolean z) {
        String fileName = buildFileName(i, z);
        return new Single(new LoadTask(this, fileName)).d(RxSchedulers.getInstance().ioScheduler);
    }

    public void deleteAsync(int i, boolean z) {
        String fileName = buildFileName(i, z);
        Completable.b(new DeleteTask(this, fileName)).e(RxSchedulers.getInstance().ioScheduler).c();
    }

    public void saveAsync(int i, boolean z, Bitmap bitmap) {
        saveBitmap(buildFileName(i, z), bitmap, z).c();
    }
}
