/*
 * Immutable holder pairing an enabled flag with a DownloadItem.
 */
package unnamed;

public final class BoolPair {
    public final boolean enabled;
    public final DownloadItem config;

    public BoolPair(boolean enabled, DownloadItem config) {
        this.enabled = enabled;
        this.config = config;
    }
}
