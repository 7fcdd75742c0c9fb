package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.fenvoro.lemonade.BrowserClient;

/** Passes a change of the default display to the browser client, which tells the engine its rotation. */
public final class RotationListener implements DisplayManager.DisplayListener {
    public final BrowserClient client;

    public RotationListener(BrowserClient client) {
        this.client = client;
    }

    @Override
    public void onDisplayChanged(int displayId) {
        Display display = ((DisplayManager) this.client.context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(displayId);
        if (display != null) {
            this.client.updateRotation(display);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
