/*
 * Robolectric tests that decode context-menu parameters from a byte array written with
 * DataOutputStream, and check a menu adapter's rows. The decoder must read the fields in exactly
 * the order they are written, and it must refuse input that ends too early. The adapter tests
 * check how rows report their ids, titles and enabled states.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextMenuTest {
    @Test
    public void paramsReadTheEngineFormatInOrder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Flags are bit masks: 4 | 64 gives 68 and 8 | 16 gives 24, which are the values asserted
        // below.
        out.writeInt(4 | 64);
        out.writeInt(8 | 16);
        out.writeBoolean(true);
        out.writeBoolean(false);
        // The four strings each occupy their own slot. Only the second is asserted, but each one
        // must be present so that the ints after it are read at the right offsets.
        out.writeUTF("http://a.test/x");
        out.writeUTF("A link");
        out.writeUTF("http://a.test/x");
        out.writeUTF("");
        // These four ints are read as left, top, right and bottom, giving Rect(1, 2, 30, 40).
        out.writeInt(1);
        out.writeInt(2);
        out.writeInt(30);
        out.writeInt(40);
        out.writeUTF("http://a.test/i.png");
        // The long becomes imageId, and the next two ints become the Point position (12, 34).
        out.writeLong(77L);
        out.writeInt(12);
        out.writeInt(34);
        out.writeUTF("http://a.test/");
        ContextMenuParams params = new ContextMenuParams(bytes.toByteArray());
        assertEquals(68, params.flags);
        assertEquals(24, params.editFlags);
        assertTrue(params.canCopy);
        assertFalse(params.canPaste);
        assertEquals("A link", params.linkText);
        assertEquals(new Rect(1, 2, 30, 40), params.selectionRect);
        assertEquals(77L, params.imageId);
        assertEquals(new Point(12, 34), params.position);
        assertEquals("http://a.test/", params.referrerUrl);
    }

    @Test(expected = IllegalArgumentException.class)
    public void truncatedParamsAreRefused() {
        // These four bytes hold only the first int. Decoding runs out of data right after it, and
        // the test expects an IllegalArgumentException rather than a partly filled object.
        new ContextMenuParams(new byte[]{0, 0, 0, 4});
    }

    @Test
    public void menuRowsCarryTheirIdsAndOnlyActionsAreEnabled() {
        ContextMenuAdapter menu = new ContextMenuAdapter();
        menu.context = RuntimeEnvironment.getApplication();
        menu.items = new ArrayList<>();
        // addText returns the new row, so the header flag is set on it directly.
        menu.addText(0, "http://a.test/").header = true;
        menu.addText(-1, null);
        menu.addItem(5, com.fenvoro.puffinCloudBrowser.R.string.cmenu_open_link_in_new_tab);
        menu.addItem(13, com.fenvoro.puffinCloudBrowser.R.string.undo).enabled = false;
        // All four rows are counted, including the header and the row with id -1 and null text.
        assertEquals(4, menu.getCount());
        assertEquals(5L, menu.getItemId(2));
        assertEquals("Open link in new tab", ((MenuItem) menu.getItem(2)).title);
        // Only the row added by addItem with enabled left as it is reports true. The header, the
        // text-only row and the disabled item all report false.
        assertFalse(menu.isEnabled(0));
        assertFalse(menu.isEnabled(1));
        assertTrue(menu.isEnabled(2));
        assertFalse(menu.isEnabled(3));
    }
}
