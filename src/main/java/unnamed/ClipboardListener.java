package unnamed;

import android.content.ClipboardManager;

/** Listens to the system clipboard for the browser client (instance) and runs callback on a change. */
public final class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public static ClipboardListener instance;

    public Runnable callback;

    @Override
    public void onPrimaryClipChanged() {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
