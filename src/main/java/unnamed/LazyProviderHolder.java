/*
 * Creates a CachedProvider on first request and returns that same one afterwards. The resolved
 * flag, not a null check, marks creation, so even a null result is kept. The config comes from the
 * inherited config field as a ProviderConfig, and a mode of 2 sets the third argument.
 */
package unnamed;

import android.content.Context;

public final class LazyProviderHolder extends FileCache {
    public boolean fallbackEnabled;
    public boolean resolved;
    public CachedProvider cachedProvider;

    public final CachedProvider getCachedProvider(Context context) {
        if (this.resolved) {
            return this.cachedProvider;
        }
        ProviderConfig providerConfig = (ProviderConfig) this.config;
        CachedProvider resolved = FeatureFlags.createProvider(context, providerConfig.source, providerConfig.mode == 2, this.fallbackEnabled);
        this.cachedProvider = resolved;
        this.resolved = true;
        return resolved;
    }

    public LazyProviderHolder(ProviderConfig providerConfig, CancelHandle cancelHandle) {
        super(providerConfig, cancelHandle);
    }
}
