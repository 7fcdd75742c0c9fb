package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view MainView shows while the engine has no connection: a banner or a full-screen page.
 * errorType is the shown view state (1-based, see MainView.onItemRemoved).
 */
public abstract class NoConnectionView extends FrameLayout {
    public int errorType;

    public NoConnectionView(Context context) {
        super(context);
    }

    public abstract void showError(int errorType);

    public final void setState(int state) {
        showError(state);
    }
}
