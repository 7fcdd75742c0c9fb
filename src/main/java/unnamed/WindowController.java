package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Keeps the activity's screen on while any (owner, tag) request holds it, e.g. a page playing
 * video, an upload or fullscreen. The window flag changes on the main looper.
 */
public class WindowController implements Runnable {
    public Window window;
    public ArrayList callbacks;
    public Handler handler;
    public Activity host;
    // the view whose system UI flags setImmersive changes (ImmersiveWindowController)
    public View view;

    public WindowController() {
    }

    public WindowController(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    /** Light navigation bar needs API 26 (ImmersiveWindowController); nothing below. */
    public void setImmersive(boolean light) {
    }

    public final void setSystemUiFlag(int flag) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flag);
    }

    public final void clearSystemUiFlag(int flag) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flag);
    }

    public final synchronized void update(boolean enabled, Object owner, String tag) {
        Pair<Object, String> request = new Pair<>(owner, tag);
        if (enabled) {
            if (!callbacks.contains(request)) {
                callbacks.add(request);
            }
        } else {
            callbacks.remove(request);
        }
        handler.post(this);
    }

    @Override
    public final synchronized void run() {
        if (callbacks.isEmpty()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
