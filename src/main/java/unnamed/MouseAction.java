package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.ChestnutClient;

/**
 * The help command (toolbar action 18, F1): the help page opens over the window.
 */
public final class MouseAction implements Runnable {
    public final MultiTabActivity activity;

    public MouseAction(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showChestnutMenu(ChestnutClient.instance.getSupportUrl());
    }
}
