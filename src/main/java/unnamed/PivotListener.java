/*
 * Single-method callback; the web view class registers one with BrowserClient.
 */
package unnamed;

public interface PivotListener {
    void onPivotChanged();
}
