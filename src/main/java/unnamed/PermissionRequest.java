package unnamed;

/**
 * A runtime-permission request waiting for its result; its index in
 * PermissionRequester.pendingRequests is the request code.
 */
public final class PermissionRequest {
    public PermissionResultCallback callback;
}
