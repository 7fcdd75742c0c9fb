package unnamed;

/**
 * A QR version (1 to 40), backed by ZXing's version table.
 */
public final class Version {
    public final int versionNumber;
    public final com.google.zxing.qrcode.decoder.Version version;

    private Version(com.google.zxing.qrcode.decoder.Version version) {
        this.version = version;
        this.versionNumber = version.getVersionNumber();
    }

    /**
     * Decodes 18 version bits (a BCH(18,6) code word); null when no version 7 to 40 is within 3
     * bits.
     */
    public static Version decodeVersionInformation(int versionBits) {
        int best = 0;
        int bestDifference = Integer.MAX_VALUE;
        for (int number = 7; number <= 40; number++) {
            int difference = Integer.bitCount(versionBits ^ FormatInformation.bchCode(number, 12, 0x1F25));
            if (difference < bestDifference) {
                best = number;
                bestDifference = difference;
            }
        }
        return bestDifference <= 3 ? getVersionForNumber(best) : null;
    }

    public static Version getVersionForNumber(int number) {
        return new Version(com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number));
    }
}
