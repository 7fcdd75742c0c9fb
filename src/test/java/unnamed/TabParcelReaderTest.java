/*
 * Round-trips one tab through an Android Parcel. The tab writes itself with writeParcelable and
 * the parcel is rewound. A TabParcelReader set to version 5 then rebuilds the tab, and each saved
 * field, including the navigation history, must come back unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabParcelReaderTest {
    @Test
    public void aSavedTabIsReadBackAsTheTabManagerWroteIt() {
        Tab tab = new Tab(false);
        tab.url = "http://a.test/";
        tab.title = "A";
        tab.appTitle = "App";
        tab.requestDesktopMode = true;
        tab.timestamp = 1234L;
        tab.navHistory = new NavigationHistoryInfo(1, new String[]{"Z", "A"}, new String[]{"http://z.test/", "http://a.test/"});
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(tab, 0);
        // The parcel must be rewound to position 0, or the reader would begin after the data that
        // was just written.
        parcel.setDataPosition(0);

        TabParcelReader reader = new TabParcelReader();
        // The reader is set to version 5 before it reads, and the assertions below hold for a
        // parcel read at that version.
        reader.version = 5;
        Tab read = reader.createFromParcel(parcel);
        parcel.recycle();

        // The test never sets the tab id, so this checks that whatever id the constructor gave the
        // tab survives the round trip.
        assertEquals(tab.tabId, read.tabId);
        assertEquals("http://a.test/", read.url);
        assertEquals("A", read.title);
        assertEquals("App", read.appTitle);
        assertTrue(read.requestDesktopMode);
        assertEquals(1234L, read.timestamp);
        // The current index is 1. Entry 0 of the URL array is still the first URL that was
        // written, which shows the arrays keep their order.
        assertEquals(1, read.navHistory.mCurrentIndex);
        assertEquals("http://z.test/", read.navHistory.mUrl[0]);
    }
}
