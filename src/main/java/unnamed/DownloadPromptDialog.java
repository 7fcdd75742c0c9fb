package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * Asks before a file a page offers is downloaded to this device; Download hands the request to
 * the app's download handler (DownloadController.retryDownload).
 */
public final class DownloadPromptDialog {
    public final AlertDialog dialog;

    public DownloadPromptDialog(Activity activity, String fileName, DownloadController controller) {
        dialog = new DialogBuilder(activity).setTitle(R.string.download_prompt_title).setMessage(fileName)
                .setPositiveButton(R.string.download, (d, which) -> controller.retryDownload(0))
                .setNegativeButton(R.string.alert_dialog_cancel, null).create();
    }

    public final void show() {
        dialog.show();
    }
}
