/*
 * Pairs a MultiFunction with a Looper; DEFAULT holds one built with argument 6 and the main
 * looper, created when the class loads.
 */
package unnamed;

import android.os.Looper;

public final class MainExecutor {
    public final MultiFunction scheduledExecutor;

    public final Looper looper;

    public static final MainExecutor DEFAULT = new MainExecutor(new MultiFunction(6), Looper.getMainLooper());
    public MainExecutor(MultiFunction scheduledExecutor, Looper mainLooper) {
        this.scheduledExecutor = scheduledExecutor;
        this.looper = mainLooper;
    }
}
