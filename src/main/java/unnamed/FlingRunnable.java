package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * An auto-scroll of a list while a touch rests near its edge: it runs each animation frame while
 * running holds and the list can still scroll that way.
 */
public final class FlingRunnable {
    public final View view;
    public final ListView target;
    public final FlingScroller scroller = new FlingScroller();
    public boolean running;
    public boolean firstRun = true;
    public boolean sendCancel = true;
    public int direction = 1;

    public FlingRunnable(ListView target) {
        this.view = target;
        this.target = target;
    }

    public final boolean shouldContinue() {
        return target.canScrollList(direction);
    }
}
