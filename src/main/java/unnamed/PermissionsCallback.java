/*
 * Callback for the storage permission asked before a bookmark export; the export runs only when
 * the first permission was granted.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Exports the bookmarks once the storage permission has been granted.
 */
public final class PermissionsCallback implements PermissionResultCallback {
    public final DownloadController controller;
    public final Activity activity;

    public PermissionsCallback(DownloadController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResultsReceived(int[] grantResults) {
        // Denied or empty (interrupted) results do nothing, with no message to the user.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            controller.exportBookmarks(activity);
        }
    }
}
