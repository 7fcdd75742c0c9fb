/*
 * Checks that a scroll event recomputes the scroll bar state from the RecyclerView's scroll range
 * and offset: whether each bar is needed, the vertical thumb's size and centre, and the bar's
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollSyncListenerTest {
    @Test
    public void scrollingPlacesTheThumbAndShowsTheBar() {
        // A one-element array lets the anonymous subclass return a range that the test changes
        // later.
        int[] range = {1000};
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int computeVerticalScrollRange() {
                return range[0];
            }

            @Override
            public int computeVerticalScrollOffset() {
                return 300;
            }
        };
        ScrollBarState bars = new ScrollBarState();
        bars.recyclerView = list;
        bars.scrollbarMinimumRange = 10;
        bars.recyclerViewWidth = 100;
        bars.recyclerViewHeight = 200;
        ScrollSyncListener listener = new ScrollSyncListener(bars);
        listener.onScrolled(list, 0, 10);
        assertTrue(bars.needVerticalScrollbar);
        assertFalse(bars.needHorizontalScrollbar);
        // Height 200 × 200 / 1000 = 40; centre 200 × (300 + 200 / 2) / 1000 = 80.
        assertEquals(80, bars.verticalThumbCenterY);
        assertEquals(40, bars.verticalThumbHeight);
        // With a bar needed the state becomes 1; once the range of 150 is shorter than the 200 px
        // view, no bar is needed and the state falls back to 0.
        assertEquals(1, bars.state);
        range[0] = 150;
        listener.onScrolled(list, 0, 10);
        assertEquals(0, bars.state);
    }
}
