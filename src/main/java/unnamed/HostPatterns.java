package unnamed;

import java.net.Socket;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.internal.Util;

/**
 * Network helpers (OkHttp's Util): the address-literal pattern, the GMT zone of HTTP dates,
 * quiet closing and draining a body source.
 */
public final class HostPatterns {
    /** Matches IPv6 and IPv4 address literals. */
    public static final Pattern r = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    public static final TimeZone GMT_ZONE = Util.UTC;

    public static void closeQuietly(Socket socket) {
        Util.closeQuietly(socket);
    }

    /** Reads source to its end: true when it ended before timeout had passed. */
    public static boolean discard(ByteSource source, int timeout, TimeUnit unit) {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        SegmentBuffer skipped = new SegmentBuffer();
        while (source.read(8192L, skipped) != -1L) {
            skipped.clear();
            if (System.nanoTime() - deadline >= 0) {
                return false;
            }
        }
        return true;
    }
}
