package unnamed;

import android.app.Activity;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * A download saved as a plain file cannot be opened through MediaStore: tells the user to open it
 * with a file manager.
 */
public final class OpenWithFileManagerTask implements Runnable {
    public final Activity activity;
    public final DownloadItem item;
    public final String message;

    public OpenWithFileManagerTask(Activity activity, DownloadItem item, String message) {
        this.activity = activity;
        this.item = item;
        this.message = message;
    }

    @Override
    public void run() {
        new DialogBuilder(activity).setTitle(item.fileName).setMessage(message).setPositiveButton(R.string.alert_dialog_ok, null).show();
    }
}
