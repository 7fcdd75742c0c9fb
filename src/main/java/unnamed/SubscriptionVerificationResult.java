package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** What the engine reported on verifying the in-app subscription: a status and when it expires. */
public final class SubscriptionVerificationResult {
    public int status;
    /** Milliseconds since the epoch; 0 when there is no subscription. */
    public long expireTime;

    /** The expiry as yyyy-MM-dd, or "" when there is none. */
    public String getExpiryDate() {
        return this.expireTime <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(this.expireTime));
    }
}
