package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * A callback provided to listen for connection failures.
 */
public interface ConnectionFailureListener {
    /**
     * @param result The reason for the connection failure.
     */
    void onConnectionFailed(ConnectionResult result);
}
