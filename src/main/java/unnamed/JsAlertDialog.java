package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * Builder of the dialogs a page's script opens (alert, confirm, prompt, before-unload). The
 * title names the origin of the page.
 */
public final class JsAlertDialog extends AlertDialog.Builder {
    /** scheme://host[:port] of the page's url; empty when there is none. */
    public final String origin;
    public LinearLayout content;

    public JsAlertDialog(Context context, String url) {
        super(context);
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getHost() == null) {
            this.origin = "";
        } else {
            this.origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        }
    }

    /** The dialog's view, made on first use, which holds a prompt's field and the options. */
    public final LinearLayout getContent(Context context) {
        if (content == null) {
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            setView(content);
        }
        return content;
    }

    /** Adds "Prevent this page from creating additional dialogs", answered through sdjsd. */
    public final void addSuppressOption(Context context, PuffinPage page) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(R.string.js_suppress_dialogs);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(0, page));
        getContent(context).addView(checkBox);
    }
}
