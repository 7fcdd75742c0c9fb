package unnamed;

import com.fenvoro.app.PuffinActivity;

/** Frees a window's upgrade page (offering version) when it closes, so a later offer can show. */
public final class UpgradeDialogListener implements WebDialog.OnChangedListener {
    public PuffinActivity activity;
    public String version;

    @Override
    public void onChanged(WebDialog dialog, boolean showing) {
        if (!showing && this.activity.upgradeDialog == dialog) {
            this.activity.upgradeDialog = null;
        }
    }
}
