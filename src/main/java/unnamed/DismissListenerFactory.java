package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * kind 1: closing the zombie-tab notice with "do not show again" checked turns the notice off.
 */
public final class DismissListenerFactory implements DialogInterface.OnDismissListener {
    public final int kind;
    public final CheckBox checkBox;

    public DismissListenerFactory(int kind, CheckBox checkBox) {
        this.kind = kind;
        this.checkBox = checkBox;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (kind == 1 && checkBox.isChecked()) {
            StringUtils.settings.putBoolean("show_zombie_tab_dialog", false);
        }
    }
}
