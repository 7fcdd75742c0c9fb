package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * Builds the page dialogs that need the activity: a script's prompt (or a repost question) and
 * the chooser of a file input.
 */
public final class DialogFactory {
    public Object context;
    public UploadHelper uploadHelper;

    /** A prompt when defaultText is given (its field starts with it), else an OK/Cancel question. */
    public final AlertDialog createPromptDialog(PuffinPage page, String url, String dialogId, String message, String defaultText, boolean suppress) {
        Context ctx = (Context) context;
        JsAlertDialog builder = new JsAlertDialog(ctx, url);
        DialogActionListener ok = new DialogActionListener(page, dialogId, 1);
        DialogActionListener cancel = new DialogActionListener(page, dialogId, 0);
        builder.setTitle(String.format(ctx.getString(R.string.js_popup_title), builder.origin)).setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, ok).setNegativeButton(R.string.alert_dialog_cancel, cancel)
                .setOnCancelListener(cancel);
        if (defaultText != null) {
            EditText input = new EditText(ctx);
            input.setSingleLine();
            input.setText(defaultText);
            builder.getContent(ctx).addView(input);
            ok.input = input;
        }
        if (suppress) {
            builder.addSuppressOption(ctx, page);
        }
        return builder.create();
    }

    /**
     * Lets the user pick a file for the page's file input; the activity's result (request code 2)
     * goes to UploadHelper, a cancel cancels the page's chooser.
     */
    public final AlertDialog createFileChooserDialog(PuffinPage page, String acceptTypes) {
        Activity activity = (Activity) context;
        UploadHelper helper = uploadHelper;
        UploadTarget target = new UploadTarget();
        target.page = page;
        helper.target = target;
        // Only a MIME type narrows the picker; extensions such as ".pdf" and an empty list do not.
        String type = acceptTypes == null ? "" : acceptTypes.split(",")[0].trim();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(type.contains("/") ? type : "*/*");
        CharSequence[] items = {activity.getString(R.string.upload_choose_file)};
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.upload_title)
                .setItems(items, (d, which) -> activity.startActivityForResult(Intent.createChooser(intent, null), 2))
                .setOnCancelListener(d -> helper.detach()).create();
        helper.label = dialog;
        return dialog;
    }
}
