package unnamed;

import com.fenvoro.lemonade.RelayFetcher;

/**
 * The jury server's answer to whether this device is asked for a rating: "1" shows the rating
 * dialog in every window.
 */
public final class JuryCallback implements RelayFetcher.Callback {
    public final BrowserAppController controller;

    public JuryCallback(BrowserAppController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFetched(int code, String body) {
        if (code == 200 && body.trim().equals("1")) {
            controller.handler.post(new TaskRunnable(controller, 1));
        }
    }
}
