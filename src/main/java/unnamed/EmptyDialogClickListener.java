/*
 * Dialog button listener whose onClick does nothing, whatever the dialog or button index.
 */
package unnamed;

import android.content.DialogInterface;

public final class EmptyDialogClickListener
        implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
