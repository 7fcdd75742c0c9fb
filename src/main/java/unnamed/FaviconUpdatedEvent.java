/*
 * Pairs a site address with the favicon bitmap received for it, both in final fields.
 */
package unnamed;

import android.graphics.Bitmap;

/** A site's favicon was received. */
public final class FaviconUpdatedEvent {
    public final String siteUrl;
    public final Bitmap favicon;

    public FaviconUpdatedEvent(String siteUrl, Bitmap favicon) {
        this.siteUrl = siteUrl;
        this.favicon = favicon;
    }
}
