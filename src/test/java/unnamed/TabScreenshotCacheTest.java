/*
 * Checks how TabScreenshotCache stores screenshots. A normal and an incognito screenshot under the
 * same tab id are kept apart. Building a second cache drops the incognito screenshot but keeps the
 * normal one. A delete of the normal screenshot takes effect asynchronously, so the test polls
 * until it is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.fenvoro.app.Harness;
import com.fenvoro.lemonade.LemonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabScreenshotCacheTest {
    private static Bitmap load(TabScreenshotCache cache, int tabId, boolean incognito) {
        // loadAsync returns an rx Single, and toBlocking().value() waits for it, so a screenshot
        // that is not there comes back as null.
        return (Bitmap) cache.loadAsync(tabId, incognito).toBlocking().value();
    }

    @Test
    public void incognitoThumbnailsLastOnlyUntilTheCacheIsBuiltAgain() throws Exception {
        // The application context is set before any cache is constructed.
        LemonUtilities.appContext = RuntimeEnvironment.getApplication();
        TabScreenshotCache cache = new TabScreenshotCache();
        cache.saveAsync(5, false, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        cache.saveAsync(5, true, Bitmap.createBitmap(6, 2, Bitmap.Config.ARGB_8888));
        assertEquals(4, load(cache, 5, false).getWidth());
        assertEquals(6, load(cache, 5, true).getWidth());

        // This builds a new cache and throws it away, yet the incognito entry of the old cache is
        // gone afterwards, so the clearing acts on state the instances share.
        new TabScreenshotCache();
        assertEquals(3, load(cache, 5, false).getHeight());
        assertNull(load(cache, 5, true));
        cache.deleteAsync(5, false);
        // The delete is asynchronous, so the test polls the load until it returns null before it
        // asserts.
        Harness.await(100, 10, false, () -> load(cache, 5, false) == null);
        assertNull(load(cache, 5, false));
    }
}
