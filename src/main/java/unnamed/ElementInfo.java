package unnamed;

import android.graphics.Rect;

/**
 * A page element that theater mode can show full screen: its id (0 for none), its orientation
 * (1 unknown, 2 landscape, 3 portrait) and its bounds.
 */
public final class ElementInfo {
    public long id;
    public int orientation;
    public final Rect bounds = new Rect();
}
