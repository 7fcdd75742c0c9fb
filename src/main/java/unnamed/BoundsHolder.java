package unnamed;

import android.view.View;

/**
 * A view's bounds moving in a bounds transition: the top-left corner and the bottom-right corner
 * (width, height) arrive as separate updates, and the bounds are set once expectedCount have come.
 */
public final class BoundsHolder {
    public final View view;
    public int x;
    public int y;
    public int width;
    public int height;
    public int pendingCount;
    public int expectedCount;

    public BoundsHolder(View view) {
        this.view = view;
    }
}
