package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import java.util.concurrent.Callable;

/**
 * Turns a page capture into the tab's thumbnail: scaled to the tab's thumbnail size, stored in the
 * screenshot cache under the tab's id, and returned. A missing capture gives null.
 */
public final class ThumbnailCallable implements Callable<Object> {
    public final Tab tab;
    public final Bitmap bitmap;

    public ThumbnailCallable(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        if (this.bitmap == null) {
            return null;
        }
        Bitmap thumbnail = this.bitmap;
        if (this.tab.viewWidth > 0 && this.tab.viewHeight > 0) {
            thumbnail = Bitmap.createScaledBitmap(this.bitmap, this.tab.viewWidth, this.tab.viewHeight, true);
        }
        TabScreenshotCache.instance.saveAsync(this.tab.tabId, this.tab.incognito, thumbnail);
        return thumbnail;
    }
}
