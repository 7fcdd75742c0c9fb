/*
 * Keeps a static list of pending permission requests and uses each one's list index as the Android
 * request code, so a result can be matched back to its callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for Android permissions; PuffinActivity.onRequestPermissionsResult hands the result to the
 * request's callback.
 */
public final class PermissionRequester {
    public static final ArrayList pendingRequests = new ArrayList();

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Context context, String[] permissions, PermissionResultCallback callback) {
        PermissionRequest request = new PermissionRequest();
        request.callback = callback;
        pendingRequests.add(request);
        // The index of the request just added becomes its request code; nothing here removes
        // entries, so the codes keep growing with each request.
        ActivityCompat.requestPermissions((Activity) context, permissions, pendingRequests.size() - 1);
    }
}
