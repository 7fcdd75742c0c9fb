package unnamed;

import org.chromium.ui.base.Clipboard;

/** Run when the system clipboard changes; kind 8 tells the engine's clipboard bridge. */
public final class ClipboardCallback implements Runnable {
    public final int kind;

    public ClipboardCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 8) {
            Clipboard.getInstance().onPrimaryClipChanged();
        }
    }
}
