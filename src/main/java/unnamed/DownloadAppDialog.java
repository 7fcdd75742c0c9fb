/*
 * Clicking the button first tries the store app's market link, falls back to the store web page
 * when that start throws, and then closes the dialog. eventBus must be set before the dialog
 * stops, because onStop unregisters through it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Offers the separate incognito app when it is not installed; the button opens its store page.
 * A newly handled intent closes it.
 */
public final class DownloadAppDialog extends Dialog implements View.OnClickListener {
    public static final String INCOGNITO_PACKAGE = "com.fenvoro.puffinIncognito";

    public EventBus eventBus;

    public DownloadAppDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + INCOGNITO_PACKAGE));
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Reached when no activity takes the market link, for example when no store app is
            // installed.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + INCOGNITO_PACKAGE)));
        }
        dismiss();
    }

    @EventSubscriber
    public void onEvent(IntentHandledEvent event) {
        dismiss();
    }

    @Override
    protected final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
