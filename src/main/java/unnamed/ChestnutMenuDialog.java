package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A built-in page (history, bookmarks, downloads, help, settings, reading list) shown over the
 * window; it closes when the window's menu is dismissed.
 */
public final class ChestnutMenuDialog extends Dialog {
    public PuffinWebView webView;
    public EventBus eventBus;

    public ChestnutMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        webView.register();
        eventBus.register(this);
    }

    @Override
    protected final void onStop() {
        eventBus.unregister(this);
        webView.unregister();
        super.onStop();
    }

    @EventSubscriber
    public void onEvent(DismissMenuEvent event) {
        dismiss();
    }
}
