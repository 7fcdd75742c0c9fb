package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Whether the window's on-screen keyboard is up. A change is posted as a ToggleEvent on the
 * window's bus (through callback, on the main looper).
 */
public final class ImeState {
    public boolean shown;
    public boolean active;
    public Handler handler;
    public CallbackRunnable callback;
    public EventBus eventBus;

    /** The keyboard is taken as up when the content area lost more than a quarter of the window. */
    public final void update(Activity activity, int contentHeight) {
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        setShown(windowHeight > 0 && contentHeight < windowHeight * 3 / 4);
    }

    /** The URL editor has the keyboard: Back first closes its copy-paste bar (UrlEditText). */
    public final void setActive(boolean value) {
        active = value;
    }

    /** The URL editor's copy-paste bar shows with the keyboard, and goes away with it. */
    public final void setCopyPasteVisible(boolean value) {
        setShown(value);
    }

    public final void setShown(boolean value) {
        if (shown == value) {
            return;
        }
        shown = value;
        handler.removeCallbacks(callback);
        handler.post(callback);
    }
}
