package unnamed;

/**
 * Receives the grant results of an Android permission request made through PermissionRequester.
 */
public interface PermissionResultCallback {
    void onResultsReceived(int[] grantResults);
}
