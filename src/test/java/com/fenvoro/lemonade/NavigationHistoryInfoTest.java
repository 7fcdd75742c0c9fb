/*
 * Exercises NavigationHistoryInfo, which keeps parallel url and title arrays with a current index;
 * -1 with empty arrays is an empty history. The test covers appends, moving the index, dropping
 * forward entries, and a Parcel round trip. It then checks IconLink.findBestMatchedIcon, which
 * takes a size in dp and a density and picks among icons given in pixels.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tab's back/forward list, and the choice of a page's icon for a shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationHistoryInfoTest {
    @Test
    public void historyMovesAndSurvivesAParcel() {
        // An empty history has no previous entry, so getPrevUrl returns null.
        NavigationHistoryInfo history = new NavigationHistoryInfo(-1, new String[0], new String[0]);
        assertNull(history.getPrevUrl());
        history.appendNewHistory("https://a.test/", "A");
        history.appendNewHistory("https://b.test/", "B");
        history.appendNewHistory("https://c.test/", "C");
        // Moving the index to 1 makes b current, with a behind it and c ahead of it.
        history.mCurrentIndex = 1;
        assertEquals("https://a.test/", history.getPrevUrl());
        assertEquals("https://c.test/", history.getNextUrl());
        // A new page after going back drops the forward entries.
        history.appendNewHistory("https://d.test/", "D");
        assertArrayEquals(new String[]{"https://a.test/", "https://b.test/", "https://d.test/"}, history.mUrl);
        // The index now points at the appended entry, d, which is the last one.
        assertEquals(2, history.mCurrentIndex);
        assertNull(history.getNextUrl());

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(history, 0);
        // The read must start from position 0; without this reset, reading would begin at the end
        // of what was written.
        parcel.setDataPosition(0);
        NavigationHistoryInfo copy = parcel.readParcelable(NavigationHistoryInfo.class.getClassLoader());
        parcel.recycle();
        assertEquals(2, copy.mCurrentIndex);
        assertArrayEquals(history.mTitle, copy.mTitle);
        assertArrayEquals(history.mUrl, copy.mUrl);
    }

    @Test
    public void shortcutIconIsTheSmallestBigEnough() {
        IconLink small = new IconLink("s", 32, 32);
        IconLink fits = new IconLink("f", 96, 96);
        IconLink big = new IconLink("b", 192, 192);
        // 48 dp at density 2 wants 96 px.
        assertSame(fits, IconLink.findBestMatchedIcon(new IconLink[]{big, small, fits}, 48, 2f));
        // Nothing matches exactly, so the larger 192 wins over 32, which is too small.
        assertSame(big, IconLink.findBestMatchedIcon(new IconLink[]{small, big}, 48, 2f));
        // Density 3 needs 144 px and no icon reaches it, yet the only icon is still returned. Only
        // an empty array gives null.
        assertSame(small, IconLink.findBestMatchedIcon(new IconLink[]{small}, 48, 3f));
        assertNull(IconLink.findBestMatchedIcon(new IconLink[0], 48, 1f));
    }
}
