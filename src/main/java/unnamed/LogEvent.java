/*
 * Holds one log event as seven final fields and gives it value semantics. Two events are equal
 * when every field matches: the byte array is compared by content, and nullable fields match when
 * both are null. hashCode mixes the same fields in the same order, so equal events hash alike.
 * toString prints every field and expands the byte array element by element.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends AbstractLogEvent {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionInfo networkConnectionInfo;

    /**
     * Each argument is stored as given; the connection info arrives as ConnectionInfoImpl but is
     * kept as ConnectionInfo.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension,
       String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfoImpl networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final String toString() {
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractLogEvent) {
            AbstractLogEvent other = (AbstractLogEvent) obj;
            LogEvent logEvent = (LogEvent) other;
            // Fields are checked in declaration order, and the first mismatch falls through to
            // return false.
            if (this.eventTimeMs == logEvent.eventTimeMs
                    && (this.eventCode == null ? logEvent.eventCode == null : this.eventCode.equals(logEvent.eventCode))
                    && this.eventUptimeMs == logEvent.eventUptimeMs) {
                byte[] sourceExtension = other instanceof LogEvent ? ((LogEvent) other).sourceExtension : logEvent.sourceExtension;
                // Arrays.equals compares contents, so two distinct arrays with the same bytes
                // match, and so do two null arrays.
                if (Arrays.equals(this.sourceExtension, sourceExtension)) {
                    String sourceExtensionJsonProto3 = logEvent.sourceExtensionJsonProto3;
                    if ((this.sourceExtensionJsonProto3 == null ? sourceExtensionJsonProto3 == null : this.sourceExtensionJsonProto3.equals(sourceExtensionJsonProto3))
                            && this.timezoneOffsetSeconds == logEvent.timezoneOffsetSeconds) {
                        ConnectionInfo networkConnectionInfo = logEvent.networkConnectionInfo;
                        if (this.networkConnectionInfo == null ? networkConnectionInfo == null : this.networkConnectionInfo.equals(networkConnectionInfo)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventTimeMs;
        Integer eventCode = this.eventCode;
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does.
        // The running value starts from 1000003 and is multiplied by 1000003 after each field is
        // XORed in. For eventTimeMs 0, the first step gives 0 ^ 1000003 = 1000003.
        int hashCode = (((int) (j ^ (j >>> 32)) ^ 1000003) * 1000003 ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        j = this.eventUptimeMs;
        // Arrays.hashCode hashes the byte contents, which keeps it consistent with the content
        // comparison in equals; a null array adds 0.
        hashCode = ((hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003 ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String str = this.sourceExtensionJsonProto3;
        int i = 0;
        hashCode = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        j = this.timezoneOffsetSeconds;
        hashCode = (hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003;
        ConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        if (networkConnectionInfo != null) {
            i = networkConnectionInfo.hashCode();
        }
        // The last field is XORed in with no further multiply.
        return hashCode ^ i;
    }
}
