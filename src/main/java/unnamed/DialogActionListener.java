package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Answers a page's script dialog: ok is 1 for the OK button, 0 for Cancel or a back press. A
 * prompt's text goes with an OK.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final PuffinPage page;
    public final String dialogId;
    public final int ok;
    public EditText input;

    public DialogActionListener(PuffinPage page, String dialogId, int ok) {
        this.page = page;
        this.dialogId = dialogId;
        this.ok = ok;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean accepted = ok == 1;
        page.v(dialogId, accepted, accepted && input != null ? input.getText().toString() : null);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.v(dialogId, false, null);
    }
}
