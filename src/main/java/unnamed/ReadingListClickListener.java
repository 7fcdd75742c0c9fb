/*
 * Dismisses the dialog first, then asks the activity to show the Chestnut menu at the reading list
 * URL, which it takes from the client's shared instance. The dialog is closed before the menu
 * opens.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.chestnut.ChestnutClient;

/**
 * The zombie-tab notice's link: closes the notice and opens the reading list.
 */
public final class ReadingListClickListener implements View.OnClickListener {
    public final MultiTabActivity activity;
    public final Dialog dialog;

    public ReadingListClickListener(MultiTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.showChestnutMenu(ChestnutClient.instance.getReadingListUrl());
    }
}
