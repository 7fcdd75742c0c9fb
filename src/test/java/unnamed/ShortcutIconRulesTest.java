/*
 * Checks two sizing rules for shortcut icons: the sample size used to decode a bitmap for a target
 * size, and which manifest icon to pick for a size in dp at a given screen density.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fenvoro.lemonade.webapp.WebappManifestManager.ImageResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutIconRulesTest {

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsTheTargetSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 2000;
        // A sample size of 4 decodes 2000 to 500, still at least 500, while 8 would give 250; for
        // a target of 501, 4 gives 500, which is too small, so the result is 2.
        assertEquals(4, FeatureFlags.calculateInSampleSize(options, 500, 500));
        assertEquals(2, FeatureFlags.calculateInSampleSize(options, 501, 400));
        assertEquals(1, FeatureFlags.calculateInSampleSize(options, 2000, 2000));
        // An icon view not laid out yet (0 x 0) decodes at full size instead of looping.
        assertEquals(1, FeatureFlags.calculateInSampleSize(options, 0, 0));
    }

    @Test
    public void pickIconTakesTheSmallestIconThatReachesTheSizeElseTheLargest() {
        ImageResource small = new ImageResource(Uri.parse("https://a.example/48.png"), "48x48");
        // One entry may list several space-separated sizes, with the separator x in either case.
        ImageResource large = new ImageResource(Uri.parse("https://a.example/big.png"), "96x96 144X144");
        ImageResource any = new ImageResource(Uri.parse("https://a.example/icon.svg"), "any");
        // 48 dp at density 2 is 96 px.
        assertSame(large, AppUpgrader.pickIcon(Arrays.asList(small, large, any), 48, 2f));
        // At density 1 the target is 48 px, and the small icon that reaches it wins over the
        // larger one, whatever the list order.
        assertSame(small, AppUpgrader.pickIcon(Arrays.asList(large, small), 48, 1f));
        // 192 px: nothing is big enough, so the largest listed size wins.
        assertSame(large, AppUpgrader.pickIcon(Arrays.asList(small, large), 48, 4f));
        // An "any" icon with no numeric size is still returned when it is the only choice, and an
        // empty list gives null.
        assertSame(any, AppUpgrader.pickIcon(Collections.singletonList(any), 48, 2f));
        assertNull(AppUpgrader.pickIcon(Collections.emptyList(), 48, 2f));
    }
}
