package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialogs, built on the context's dialog theme.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
