/*
 * Immutable holder for a network type and mobile subtype, compared by value against any
 * ConnectionInfo.
 */
package unnamed;

/**
 * Network type and mobile subtype as the platform numbers them (ConnectivityManager.TYPE_*,
 * TelephonyManager.NETWORK_TYPE_*).
 */
public final class ConnectionInfoImpl extends ConnectionInfo {
    public final int networkType;
    public final int mobileSubtype;

    public ConnectionInfoImpl(int networkType, int mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public int getNetworkType() {
        return this.networkType;
    }

    @Override
    public int getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes through the getters, so any ConnectionInfo carrying the same two numbers
        // is equal, not only this class.
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).getNetworkType() == this.networkType
                && ((ConnectionInfo) o).getMobileSubtype() == this.mobileSubtype;
    }

    @Override
    public int hashCode() {
        // The type is multiplied by 1000003 and then XORed with the subtype; for example, type 1
        // and subtype 0 give 1000003.
        return this.networkType * 1000003 ^ this.mobileSubtype;
    }
}
