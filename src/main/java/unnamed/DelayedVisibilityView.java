package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress indicator shown only after a delay, so short waits do not flash it; delayCount
 * counts the pending shows.
 */
public final class DelayedVisibilityView extends ProgressBar {
    public int delayCount;

    public DelayedVisibilityView(Context context) {
        super(context);
    }
}
