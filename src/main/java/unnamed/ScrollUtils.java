package unnamed;

import android.widget.ListView;

/**
 * Scrolls a list by a pixel amount.
 */
public final class ScrollUtils {
    public static void scrollBy(ListView list, int delta) {
        list.scrollListBy(delta);
    }
}
