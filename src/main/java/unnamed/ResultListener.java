/*
 * Single-method callback that is handed one OperationResult per call.
 */
package unnamed;

public interface ResultListener {
    void onResult(OperationResult result);
}
