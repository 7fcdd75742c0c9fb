package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.app.alltabs.AllTabsView;

import java.lang.ref.WeakReference;

/**
 * The full-screen grid of a window's tabs; while shown, the grid follows the window's tab events.
 */
public final class AllTabsDialog extends Dialog {
    public boolean isIncognito;
    public WeakReference tabManagerRef;
    public AllTabsView allTabsView;
    public FrameLayout contentLayout;
    public EventBus eventBus;

    public AllTabsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        eventBus.register(allTabsView);
    }

    @Override
    protected final void onStop() {
        eventBus.unregister(allTabsView);
        super.onStop();
    }
}
