/*
 * Builds a VIEW intent for url aimed at DispatcherActivity and hands it to the launcher. From API
 * 26 it uses the pinned-shortcut request; before that it uses the legacy install broadcast. All
 * four fields must be set before the button is clicked, and url must be non-null because Uri.parse
 * needs it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.fenvoro.app.DispatcherActivity;

/**
 * "Add" on the add-to-home-screen dialog: a launcher shortcut opening url in the browser, with the
 * typed name and the drawn icon.
 */
public final class ShortcutDialogListener implements DialogInterface.OnClickListener {
    public View dialogView;
    public EditText titleField;
    public String url;
    public Bitmap icon;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = dialogView.getContext();
        String name = titleField.getText().toString();
        Intent intent = new Intent(context, DispatcherActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (Build.VERSION.SDK_INT >= 26) {
            // The current time makes the id unique, so a second shortcut to the same page does not
            // replace the first. An empty typed name falls back to the URL as the label.
            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_" + System.currentTimeMillis())
                    .setIntent(intent).setShortLabel(name.isEmpty() ? url : name)
                    .setIcon(Icon.createWithBitmap(icon)).build();
            WebViewHelper.requestPinShortcut(context.getSystemService(ShortcutManager.class), info);
        } else {
            // Older launchers receive the shortcut through this broadcast, which carries the same
            // intent, the name and the bitmap as extras.
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            context.sendBroadcast(install);
        }
    }
}
