/*
 * Checks that PuffinContentView reports each new pixel size once through sizeObservable and
 * converts it to dips with LemonUtilities' density. It also checks that JsAlertDialog takes the
 * origin from a page URL: scheme, host and any port.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.JsAlertDialog;
import unnamed.ViewSize;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuffinContentViewTest {
    @Test
    public void eachNewSizeReachesThePagesInPixelsAndDips() {
        // Set before the view is built, because the test relies on LemonUtilities for the density.
        LemonUtilities.appContext = RuntimeEnvironment.getApplication();
        PuffinContentView view = new PuffinContentView(RuntimeEnvironment.getApplication());
        ArrayList<String> sizes = new ArrayList<>();
        view.sizeObservable.addObserver((observable, size) -> sizes.add(size.toString()));
        view.layout(0, 0, 320, 200);
        // Laying out at the same size again adds nothing to the list, so only changes are
        // reported.
        view.layout(0, 0, 320, 200);
        view.layout(0, 0, 640, 200);
        assertEquals("[320x200, 640x200]", sizes.toString());
        ViewSize dips = view.getSizeDip();
        float density = LemonUtilities.getDensity();
        // The (int) cast truncates. At density 2, for example, 640 px gives 320 dips.
        assertEquals((int) (640 / density), dips.width);
    }

    @Test
    public void scriptDialogsNameTheOriginOfThePage() {
        assertEquals("https://a.test:8443", new JsAlertDialog(RuntimeEnvironment.getApplication(), "https://a.test:8443/x?y=1").origin);
        // The trailing slash is dropped, and with no port in the URL none is shown.
        assertEquals("http://b.test", new JsAlertDialog(RuntimeEnvironment.getApplication(), "http://b.test/").origin);
        // A null URL gives an empty origin, not an exception.
        assertEquals("", new JsAlertDialog(RuntimeEnvironment.getApplication(), null).origin);
    }
}
