package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public final class TimeoutUtil {
    /** The duration in milliseconds; negative or too large values throw, as OkHttp checks them. */
    public static int checkDuration(long duration, TimeUnit unit) {
        return Util.checkDuration("timeout", duration, unit);
    }
}
